/*
 * Four constants naming the input types that a password field can be switched between.
 */
package xxx.android.example.com.mainlibrary.Custom.PasswordView;

/**
 * 枚举的密码类型，包括数字和文本。
 */
public enum PasswordType {
    NUMBER, TEXT, TEXTVISIBLE, TEXTWEB// 设定为数字和网页密码
}
