/*
 * Maps layouts to their binding objects in three ways: a layout id with an inflated root view to a
 * ViewDataBinding, a root view tag string back to a layout id, and an integer id to a variable
 * name string. getLayoutId and getDataBinder cover the same 53 layouts, and each layout uses the
 * same R class in both. That means a nonzero id returned for a tag can be passed straight on as
 * the layoutId of getDataBinder. Nothing changes between calls except through the key table, which
 * no method here writes, so the methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import com.example.jd.R;

/**
 * Package-private and stateless. Every instance answers every call the same way, so callers can
 * create one with the public no-argument constructor and share it or throw it away.
 */
class DataBinderMapper {
  /**
   * A static final int set from a literal is a compile-time constant in Java. Any class that reads
   * it gets the value 15 copied in when that class is compiled, so changing it here only takes
   * effect in a reader after that reader is recompiled as well.
   */
  final static int TARGET_MIN_SDK = 15;
  /**
   * Nothing to set up: the class keeps no instance fields, and the only static data is the
   * constant above and the lazily loaded key table.
   */
  public DataBinderMapper() {
  }
  /**
   * Finds the binding by one switch on layoutId. Each case hands the same view and
   * bindingComponent, unchanged, to the static bind method of one binding class and returns that
   * result at once. The method creates nothing itself and does no checking of its own; whatever
   * bind does with a null or mismatched view is left to that class.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Case labels are taken from three R classes: this package's R, com.albenia.activity.R and
    // com.briravo.R. Each label has to be a compile-time constant, and no two may share a value.
    // If two layouts resolved to the same id, this switch would not compile.
    switch(layoutId) {
                // Example: a layoutId equal to R.layout.activity_code_check from com.example.jd.R
                // matches here, so the view is bound by
                // com.briravo.databinding.ActivityCodeCheckBinding and that object is returned.
                case  R.layout.activity_code_check:
                    {
                        // Every case ends in a return, so no case needs a break and none can fall
                        // through into the next.
                        return com.briravo.databinding.ActivityCodeCheckBinding.bind(view, bindingComponent);
                    }
                // This layout id comes from com.albenia.activity.R, but the binding class is in
                // com.albenia.activity.databinding. The case label and the class being called have to
                // name the same layout.
                case  com.albenia.activity.R.layout.activity_passwrod_forget:
                    {
                        return com.albenia.activity.databinding.ActivityPasswrodForgetBinding.bind(view, bindingComponent);
                    }
                // Like the case above, this id and its binding both come from the
                // com.albenia.activity side, so the id and the class stay in one package.
                case  com.albenia.activity.R.layout.activity_passwrod_reset:
                    {
                        return com.albenia.activity.databinding.ActivityPasswrodResetBinding.bind(view, bindingComponent);
                    }
                // item_feedback and item_help_type use this package's R, while item_help below
                // uses com.briravo.R. All three are bound by com.briravo.databinding classes.
                case  R.layout.item_feedback:
                    {
                        return com.briravo.databinding.ItemFeedbackBinding.bind(view, bindingComponent);
                    }
                // Only the com.briravo.R qualifier selects this constant. Swapping it for the
                // plain imported R would point the case at a different class's field, and
                // getLayoutId would no longer agree with it for the tag "layout/item_help_0".
                case  com.briravo.R.layout.item_help:
                    {
                        return com.briravo.databinding.ItemHelpBinding.bind(view, bindingComponent);
                    }
                case  R.layout.item_help_type:
                    {
                        return com.briravo.databinding.ItemHelpTypeBinding.bind(view, bindingComponent);
                    }
                // The item_home_button, item_msg, item_nearly_button and item_nearly_search_old
                // cases keep the id and the binding class in the same com.albenia.activity
                // packages.
                case  com.albenia.activity.R.layout.item_home_button:
                    {
                        return com.albenia.activity.databinding.ItemHomeButtonBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.item_msg:
                    {
                        return com.albenia.activity.databinding.ItemMsgBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.item_nearly_button:
                    {
                        return com.albenia.activity.databinding.ItemNearlyButtonBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.item_nearly_search_old:
                    {
                        return com.albenia.activity.databinding.ItemNearlySearchOldBinding.bind(view, bindingComponent);
                    }
                // From here, the jd_* and js_* layouts are keyed by com.albenia.activity.R ids but
                // bound by classes in com.example.jd.databinding. The unprefixed R cases, such as
                // jd_my_footprint, also call into that package.
                case  com.albenia.activity.R.layout.jd_my_balance_bank:
                    {
                        return com.example.jd.databinding.JdMyBalanceBankBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_my_balance_bank_item:
                    {
                        return com.example.jd.databinding.JdMyBalanceBankItemBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_my_balance_tx:
                    {
                        return com.example.jd.databinding.JdMyBalanceTxBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_my_collect:
                    {
                        return com.example.jd.databinding.JdMyCollectBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_my_collect_item:
                    {
                        return com.example.jd.databinding.JdMyCollectItemBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_my_collect_item_item:
                    {
                        return com.example.jd.databinding.JdMyCollectItemItemBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_my_collect_item_item2:
                    {
                        return com.example.jd.databinding.JdMyCollectItemItem2Binding.bind(view, bindingComponent);
                    }
                // jd_my_footprint uses the imported com.example.jd.R. getLayoutId returns this
                // same R.layout.jd_my_footprint for its tag, so a lookup by tag lands on this
                // case.
                case  R.layout.jd_my_footprint:
                    {
                        return com.example.jd.databinding.JdMyFootprintBinding.bind(view, bindingComponent);
                    }
                case  R.layout.jd_my_top_include:
                    {
                        return com.example.jd.databinding.JdMyTopIncludeBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_order_details:
                    {
                        return com.example.jd.databinding.JdOrderDetailsBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_order_details_items:
                    {
                        return com.example.jd.databinding.JdOrderDetailsItemsBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_order_details_items_old:
                    {
                        return com.example.jd.databinding.JdOrderDetailsItemsOldBinding.bind(view, bindingComponent);
                    }
                // This _old variant is keyed by the imported R, while jd_order_details_items_old
                // above uses com.albenia.activity.R. Each entry has to be matched to its own R
                // class, not to the ids of its neighbours.
                case  R.layout.jd_order_details_old:
                    {
                        return com.example.jd.databinding.JdOrderDetailsOldBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_order_fragment_layout:
                    {
                        return com.example.jd.databinding.JdOrderFragmentLayoutBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_order_item_layout:
                    {
                        return com.example.jd.databinding.JdOrderItemLayoutBinding.bind(view, bindingComponent);
                    }
                // jd_order_pay is keyed by the imported R. Its tag "layout/jd_order_pay_0" is
                // resolved by getLayoutId to this same constant.
                case  R.layout.jd_order_pay:
                    {
                        return com.example.jd.databinding.JdOrderPayBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_order_push_evaluate_layout:
                    {
                        return com.example.jd.databinding.JdOrderPushEvaluateLayoutBinding.bind(view, bindingComponent);
                    }
                case  R.layout.jd_order_retrun_layout:
                    {
                        return com.example.jd.databinding.JdOrderRetrunLayoutBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_shopping_address_add:
                    {
                        return com.example.jd.databinding.JdShoppingAddressAddBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_shopping_address_edit:
                    {
                        return com.example.jd.databinding.JdShoppingAddressEditBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_shopping_address_item:
                    {
                        return com.example.jd.databinding.JdShoppingAddressItemBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_shopping_details:
                    {
                        return com.example.jd.databinding.JdShoppingDetailsBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_shopping_details_item:
                    {
                        return com.example.jd.databinding.JdShoppingDetailsItemBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_shopping_details_items:
                    {
                        return com.example.jd.databinding.JdShoppingDetailsItemsBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_shopping_item_item:
                    {
                        return com.example.jd.databinding.JdShoppingItemItemBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_shopping_item_layout:
                    {
                        return com.example.jd.databinding.JdShoppingItemLayoutBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.jd_shopping_layout:
                    {
                        return com.example.jd.databinding.JdShoppingLayoutBinding.bind(view, bindingComponent);
                    }
                // The js_* cases that follow are all keyed by com.albenia.activity.R and bound by
                // com.example.jd.databinding classes, the same split as the jd_* cases above.
                case  com.albenia.activity.R.layout.js_after_address_edit:
                    {
                        return com.example.jd.databinding.JsAfterAddressEditBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.js_after_query_fragment:
                    {
                        return com.example.jd.databinding.JsAfterQueryFragmentBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.js_after_query_item:
                    {
                        return com.example.jd.databinding.JsAfterQueryItemBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.js_after_query_subtim_fragment:
                    {
                        return com.example.jd.databinding.JsAfterQuerySubtimFragmentBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.js_after_sale_item:
                    {
                        return com.example.jd.databinding.JsAfterSaleItemBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.js_after_sale_page_one:
                    {
                        return com.example.jd.databinding.JsAfterSalePageOneBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.js_after_sale_subtim_fragment:
                    {
                        return com.example.jd.databinding.JsAfterSaleSubtimFragmentBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.js_after_sale_subtim_fragment_tow:
                    {
                        return com.example.jd.databinding.JsAfterSaleSubtimFragmentTowBinding.bind(view, bindingComponent);
                    }
                // js_my_balance is the layout named in the getLayoutId example tag. A lookup of
                // "layout/js_my_balance_0" followed by a call here ends in JsMyBalanceBinding.
                case  com.albenia.activity.R.layout.js_my_balance:
                    {
                        return com.example.jd.databinding.JsMyBalanceBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.js_my_layout:
                    {
                        return com.example.jd.databinding.JsMyLayoutBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.js_order_details_item:
                    {
                        return com.example.jd.databinding.JsOrderDetailsItemBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.js_shopping_address:
                    {
                        return com.example.jd.databinding.JsShoppingAddressBinding.bind(view, bindingComponent);
                    }
                // The my_coupon_* layouts lack the jd_ or js_ prefix but are bound by classes in
                // com.example.jd.databinding too. Each name must match the layout name in its case,
                // so renaming a layout means changing the case and the bind call together.
                case  com.albenia.activity.R.layout.my_coupon_list_fragment_layout:
                    {
                        return com.example.jd.databinding.MyCouponListFragmentLayoutBinding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.my_coupon_list_fragment_layout2:
                    {
                        return com.example.jd.databinding.MyCouponListFragmentLayout2Binding.bind(view, bindingComponent);
                    }
                case  com.albenia.activity.R.layout.my_coupon_list_item_layout:
                    {
                        return com.example.jd.databinding.MyCouponListItemLayoutBinding.bind(view, bindingComponent);
                    }
                // Last case. Any layoutId not listed, including 0, which getLayoutId returns for
                // an unknown tag, drops out of the switch to the null below, unless one of the R
                // constants used above happens to equal that id.
                case  com.albenia.activity.R.layout.my_coupon_list_item_layout2:
                    {
                        return com.example.jd.databinding.MyCouponListItemLayout2Binding.bind(view, bindingComponent);
                    }
        }
    // A null result means the id had no case. Callers must check for null before using it as a
    // binding.
    return null;
  }
  /**
   * This overload takes several root views, but every call returns null whatever the views and
   * layoutId are. A caller that reaches it gets no binding and must handle null.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // layoutId and views are not read here, so even an id that the single-view overload knows
    // still gives null.
    return null;
  }
  /**
   * Resolves a root view tag such as "layout/js_my_balance_0" to the layout id it was produced from.
   * Gives 0 when the tag is null or is not listed.
   */
  int getLayoutId(String tag) {
    // Needed before hashCode: calling it on a null tag would throw NullPointerException instead of
    // giving the 0 result.
    if (tag == null) {
      // 0 is the same value returned for a tag that is not listed, so callers cannot tell a null
      // tag from an unknown one.
      return 0;
    }
    // String.hashCode depends only on the characters and is fixed by the Java String contract.
    // That is why the hash values can be written as constant case labels. Each label must be the
    // hash of the exact tag checked inside it, or that tag can never reach its equals check.
    final int code = tag.hashCode();
    // Switching on the hash jumps straight to at most one candidate tag instead of comparing the
    // tag against all 53 strings one by one.
    switch(code) {
      case -2055977370: {
        // The equals() check is what actually selects the layout; the hash only narrows the
        // search. For example, "layout/jd_order_pay_0" gives R.layout.jd_order_pay, while
        // "layout/jd_order_pay" without the suffix, or with any other suffix, gives 0.
        if(tag.equals("layout/jd_shopping_address_item_0")) {
          return com.albenia.activity.R.layout.jd_shopping_address_item;
        }
        // Reached when the hash matches but the text does not, because two different strings
        // shared a hash. Breaking here sends the call to the final return 0 instead of into the
        // next case's check.
        break;
      }
      case -2013850768: {
        if(tag.equals("layout/jd_shopping_address_add_0")) {
          return com.albenia.activity.R.layout.jd_shopping_address_add;
        }
        break;
      }
      case -1955133583: {
        if(tag.equals("layout/jd_my_balance_bank_item_0")) {
          return com.albenia.activity.R.layout.jd_my_balance_bank_item;
        }
        break;
      }
      case -1817496821: {
        if(tag.equals("layout/js_my_balance_0")) {
          return com.albenia.activity.R.layout.js_my_balance;
        }
        break;
      }
      case -1803357443: {
        if(tag.equals("layout/js_after_query_subtim_fragment_0")) {
          return com.albenia.activity.R.layout.js_after_query_subtim_fragment;
        }
        break;
      }
      // item_help_type returns the imported R constant, the same one getDataBinder switches on for
      // this layout.
      case -1774945214: {
        if(tag.equals("layout/item_help_type_0")) {
          return R.layout.item_help_type;
        }
        break;
      }
      case -1750001077: {
        if(tag.equals("layout/js_after_sale_page_one_0")) {
          return com.albenia.activity.R.layout.js_after_sale_page_one;
        }
        break;
      }
      case -1671784083: {
        if(tag.equals("layout/jd_order_push_evaluate_layout_0")) {
          return com.albenia.activity.R.layout.jd_order_push_evaluate_layout;
        }
        break;
      }
      case -1660057876: {
        if(tag.equals("layout/js_after_query_fragment_0")) {
          return com.albenia.activity.R.layout.js_after_query_fragment;
        }
        break;
      }
      // item_help returns the com.briravo.R constant, matching the qualifier used in
      // getDataBinder. A plain R here would send the id to the wrong case or to none.
      case -1628082695: {
        if(tag.equals("layout/item_help_0")) {
          return com.briravo.R.layout.item_help;
        }
        break;
      }
      case -1538282004: {
        if(tag.equals("layout/jd_my_collect_item_item2_0")) {
          return com.albenia.activity.R.layout.jd_my_collect_item_item2;
        }
        break;
      }
      case -1512725909: {
        if(tag.equals("layout/jd_my_balance_tx_0")) {
          return com.albenia.activity.R.layout.jd_my_balance_tx;
        }
        break;
      }
      case -1400374904: {
        if(tag.equals("layout/jd_my_collect_0")) {
          return com.albenia.activity.R.layout.jd_my_collect;
        }
        break;
      }
      case -1384829565: {
        if(tag.equals("layout/jd_order_details_items_0")) {
          return com.albenia.activity.R.layout.jd_order_details_items;
        }
        break;
      }
      // jd_order_details_old resolves through the imported R, while jd_order_details just below
      // resolves through com.albenia.activity.R. The two layouts are distinct and must not be
      // confused.
      case -1243065686: {
        if(tag.equals("layout/jd_order_details_old_0")) {
          return R.layout.jd_order_details_old;
        }
        break;
      }
      case -1220331335: {
        if(tag.equals("layout/jd_order_fragment_layout_0")) {
          return com.albenia.activity.R.layout.jd_order_fragment_layout;
        }
        break;
      }
      case -1187552408: {
        if(tag.equals("layout/js_after_sale_item_0")) {
          return com.albenia.activity.R.layout.js_after_sale_item;
        }
        break;
      }
      // jd_my_footprint is one of the layouts resolved through the imported com.example.jd.R.
      case -1008821539: {
        if(tag.equals("layout/jd_my_footprint_0")) {
          return R.layout.jd_my_footprint;
        }
        break;
      }
      case -550745853: {
        if(tag.equals("layout/js_order_details_item_0")) {
          return com.albenia.activity.R.layout.js_order_details_item;
        }
        break;
      }
      case -495740934: {
        if(tag.equals("layout/js_after_address_edit_0")) {
          return com.albenia.activity.R.layout.js_after_address_edit;
        }
        break;
      }
      case -353284316: {
        if(tag.equals("layout/item_nearly_search_old_0")) {
          return com.albenia.activity.R.layout.item_nearly_search_old;
        }
        break;
      }
      case -292914020: {
        if(tag.equals("layout/jd_my_top_include_0")) {
          return R.layout.jd_my_top_include;
        }
        break;
      }
      case -210090407: {
        if(tag.equals("layout/jd_shopping_item_item_0")) {
          return com.albenia.activity.R.layout.jd_shopping_item_item;
        }
        break;
      }
      case -140145219: {
        if(tag.equals("layout/item_feedback_0")) {
          return R.layout.item_feedback;
        }
        break;
      }
      case -136208687: {
        if(tag.equals("layout/my_coupon_list_item_layout_0")) {
          return com.albenia.activity.R.layout.my_coupon_list_item_layout;
        }
        break;
      }
      case -92823614: {
        if(tag.equals("layout/jd_order_details_0")) {
          return com.albenia.activity.R.layout.jd_order_details;
        }
        break;
      }
      case 72456259: {
        if(tag.equals("layout/my_coupon_list_item_layout2_0")) {
          return com.albenia.activity.R.layout.my_coupon_list_item_layout2;
        }
        break;
      }
      // activity_code_check also resolves through the imported R. This matches getDataBinder,
      // which binds it with a com.briravo.databinding class.
      case 87896178: {
        if(tag.equals("layout/activity_code_check_0")) {
          return R.layout.activity_code_check;
        }
        break;
      }
      case 128760077: {
        if(tag.equals("layout/activity_passwrod_reset_0")) {
          return com.albenia.activity.R.layout.activity_passwrod_reset;
        }
        break;
      }
      case 277465535: {
        if(tag.equals("layout/jd_order_retrun_layout_0")) {
          return R.layout.jd_order_retrun_layout;
        }
        break;
      }
      // The tag from the example in the comment on the first case lands here and returns
      // R.layout.jd_order_pay only when equals succeeds.
      case 436329512: {
        if(tag.equals("layout/jd_order_pay_0")) {
          return R.layout.jd_order_pay;
        }
        break;
      }
      case 515602481: {
        if(tag.equals("layout/activity_passwrod_forget_0")) {
          return com.albenia.activity.R.layout.activity_passwrod_forget;
        }
        break;
      }
      case 595197853: {
        if(tag.equals("layout/jd_shopping_details_items_0")) {
          return com.albenia.activity.R.layout.jd_shopping_details_items;
        }
        break;
      }
      case 603236508: {
        if(tag.equals("layout/item_home_button_0")) {
          return com.albenia.activity.R.layout.item_home_button;
        }
        break;
      }
      case 608480082: {
        if(tag.equals("layout/jd_shopping_layout_0")) {
          return com.albenia.activity.R.layout.jd_shopping_layout;
        }
        break;
      }
      case 739471430: {
        if(tag.equals("layout/item_nearly_button_0")) {
          return com.albenia.activity.R.layout.item_nearly_button;
        }
        break;
      }
      case 797879360: {
        if(tag.equals("layout/my_coupon_list_fragment_layout2_0")) {
          return com.albenia.activity.R.layout.my_coupon_list_fragment_layout2;
        }
        break;
      }
      case 852032797: {
        if(tag.equals("layout/js_my_layout_0")) {
          return com.albenia.activity.R.layout.js_my_layout;
        }
        break;
      }
      case 896584406: {
        if(tag.equals("layout/jd_order_item_layout_0")) {
          return com.albenia.activity.R.layout.jd_order_item_layout;
        }
        break;
      }
      case 1084394844: {
        if(tag.equals("layout/jd_shopping_details_0")) {
          return com.albenia.activity.R.layout.jd_shopping_details;
        }
        break;
      }
      case 1133652079: {
        if(tag.equals("layout/js_after_query_item_0")) {
          return com.albenia.activity.R.layout.js_after_query_item;
        }
        break;
      }
      case 1182084012: {
        if(tag.equals("layout/jd_my_collect_item_0")) {
          return com.albenia.activity.R.layout.jd_my_collect_item;
        }
        break;
      }
      // This tag ends in "_tow_0", so it is a different string from
      // "layout/js_after_sale_subtim_fragment_0" and lands in a different case with its own hash.
      case 1182400065: {
        if(tag.equals("layout/js_after_sale_subtim_fragment_tow_0")) {
          return com.albenia.activity.R.layout.js_after_sale_subtim_fragment_tow;
        }
        break;
      }
      case 1199436491: {
        if(tag.equals("layout/item_msg_0")) {
          return com.albenia.activity.R.layout.item_msg;
        }
        break;
      }
      case 1358910052: {
        if(tag.equals("layout/js_after_sale_subtim_fragment_0")) {
          return com.albenia.activity.R.layout.js_after_sale_subtim_fragment;
        }
        break;
      }
      case 1728255651: {
        if(tag.equals("layout/jd_my_balance_bank_0")) {
          return com.albenia.activity.R.layout.jd_my_balance_bank;
        }
        break;
      }
      case 1751494664: {
        if(tag.equals("layout/jd_my_collect_item_item_0")) {
          return com.albenia.activity.R.layout.jd_my_collect_item_item;
        }
        break;
      }
      case 1792498544: {
        if(tag.equals("layout/jd_shopping_item_layout_0")) {
          return com.albenia.activity.R.layout.jd_shopping_item_layout;
        }
        break;
      }
      case 1826854708: {
        if(tag.equals("layout/my_coupon_list_fragment_layout_0")) {
          return com.albenia.activity.R.layout.my_coupon_list_fragment_layout;
        }
        break;
      }
      case 1878464491: {
        if(tag.equals("layout/jd_order_details_items_old_0")) {
          return com.albenia.activity.R.layout.jd_order_details_items_old;
        }
        break;
      }
      case 1958861912: {
        if(tag.equals("layout/jd_shopping_details_item_0")) {
          return com.albenia.activity.R.layout.jd_shopping_details_item;
        }
        break;
      }
      case 2094604831: {
        if(tag.equals("layout/js_shopping_address_0")) {
          return com.albenia.activity.R.layout.js_shopping_address;
        }
        break;
      }
      case 2109822877: {
        if(tag.equals("layout/jd_shopping_address_edit_0")) {
          return com.albenia.activity.R.layout.jd_shopping_address_edit;
        }
        break;
      }
    }
    // Reached for any tag whose hash has no case, and for any tag whose hash matched but whose
    // text did not, such as "layout/js_my_balance" without the "_0" suffix.
    return 0;
  }
  /**
   * Gives the variable name stored at index id in the key table, or null when id is outside the
   * table. For example, 0 gives "_all", 5 gives "item", 6 gives "msg", and 7 or -1 give null.
   */
  String convertBrIdToString(int id) {
    // The check has to test both ends. A negative id or one equal to the length would otherwise
    // throw ArrayIndexOutOfBoundsException rather than give null, and this reads sKeys, so the
    // first call loads the nested class.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // The array element itself is returned, so the result is the same String object held in the
    // table.
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Nested holder for the key table. Java initializes a class when it is first used, so the array
   * is built only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * Each key's id is its index, so the order carries meaning: "_all" is 0 and "msg" is 6.
     * Inserting or removing an entry shifts the id of every key after it. "goodsList" and
     * "goods_list" are separate entries with separate ids, 3 and 4.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"button"
      ,"coll"
      ,"goodsList"
      ,"goods_list"
      ,"item"
      ,"msg"};
  }
}
