// Stand-in for TalkingData's player account (see TalkingDataGA): records the account id and its type.
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAAccount {
    public enum AccountType {
        /**
         * Only one type here, where the real enum has several.
         */
        ANONYMOUS
    }

    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        Log.i(TalkingDataGA.TAG, "setAccountType " + accountId + " " + type);
    }
}
