/*
 * Classifies the logged-in account by the parity of its id's last character. A logged-out user
 * counts as odd.
 */
package com.rallero.business.util;

import com.rallero.business.AppContext;
import com.rallero.business.app.account.manager.AccountManager;

public class AccountChecker {
    public static boolean isOddUserId() {
        boolean oddUserId = true;
        if (AccountManager.getInstance(AppContext.getContext()).isLoggedIn()) {
            String userId = AccountManager.getInstance(AppContext.getContext()).getAccountId();
            // Uses the character's code, not its digit value. Since '0' is 48, digits keep their
            // parity: '7' is 55, which is odd.
            int tailNumber = Integer.valueOf(userId.charAt(userId.length() - 1));
            oddUserId = tailNumber % 2 == 1;
        }
        return oddUserId;
    }
}
