/* Stand-in for Google+ (com.google.android.gms:play-services-plus, not served): the account API
 * behind Plus.AccountApi, with the two calls the app makes when the user signs out. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface Account {

    /**
     * Forgets the account chosen for the client, so the next sign-in asks again.
     */
    void clearDefaultAccount(GoogleApiClient googleApiClient);

    /**
     * Revokes the app's Google+ access for the client's account; the client disconnects once
     * the revoke is done.
     */
    PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient googleApiClient);
}
