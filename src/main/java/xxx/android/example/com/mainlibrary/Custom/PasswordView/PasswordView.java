package xxx.android.example.com.mainlibrary.Custom.PasswordView;

/**
 * a interface of password view功能点与UI层的设计。
 */
interface PasswordView {
    /**
     * 清除输入的密码
     */
    void clearPassword();

    /**
     * 设置设定密码的回调
     */
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);

    /**
     * 程序设定输入的密码
     */
    void setPassword(String pass);

    /**
     * 设定密码框的式样
     */
    void setPasswordVisibility(boolean visible);

    /**
     * 设定密码的切换模式
     */
    void togglePasswordVisibility();

    /**
     * 设定密码的不同输入类型
     */
    void setPasswordType(PasswordType passwordType);

    /**
     * 获得格式化过的密码
     */
    String getPassWord();
}
