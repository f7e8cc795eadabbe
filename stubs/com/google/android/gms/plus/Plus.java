/* Stand-in for Google+ (com.google.android.gms:play-services-plus, not served): Plus.AccountApi.
 * The Google+ service is gone, so no Google+ account or grant exists to clear or revoke: the
 * signed-in account belongs to Google Sign-In (Auth.GoogleSignInApi), which the app signs out and
 * revokes right after these calls. Both calls need a connected client, as every GoogleApiClient
 * call does. The real revoke disconnects only when the service answers, later; the app meanwhile
 * signs out on the still connected client and then disconnects and reconnects it itself, so this
 * stand-in leaves the connection to the app and answers with an already completed success. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public final class Plus {

    public static final Account AccountApi = new Account() {
        @Override
        public void clearDefaultAccount(GoogleApiClient googleApiClient) {
            requireConnected(googleApiClient);
        }

        @Override
        public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient googleApiClient) {
            requireConnected(googleApiClient);
            return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
        }
    };

    private Plus() {
    }

    private static void requireConnected(GoogleApiClient googleApiClient) {
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient must be connected.");
        }
    }
}
