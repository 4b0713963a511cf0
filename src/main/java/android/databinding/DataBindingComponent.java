package android.databinding;

/**
 * The interface the data-binding compiler generates. The project's binding adapters are all
 * static, so it declares no getters.
 */
public interface DataBindingComponent {
}
