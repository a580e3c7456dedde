/*
 * Holds one enabled flag. The nested Builder writes into a single instance, so build returns that
 * same object on every call.
 */
package com.rallero.bss.login.bean;

public class LoginOptions {
    public boolean enabled;

    public static class Builder {
        private LoginOptions options;

        public Builder() {
            options = new LoginOptions();
        }

        public Builder setEnabled(boolean enabled) {
            options.enabled = enabled;
            return this;
        }

        public LoginOptions build() {
            return options;
        }
    }
}
