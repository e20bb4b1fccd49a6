/*
 * Signs a new account up, signs it in, then retries with a wrong password against the local test
 * server, checking the wrapped responses and that sign-in leaves the returned access token in the
 * kit.
 */
package com.lanvoria.fidmarques.network.rest;


import com.lanvoria.fidmarques.models.Home;
import com.lanvoria.fidmarques.models.User;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.testsupport.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.lanvoria.testsupport.LocalServer.await;

@RunWith(RobolectricTestRunner.class)
public class FidMarquesApiClientTest {

    @Test
    public void signUpThenSignInAndAWrongPasswordGetsTheServerError() throws Exception {
        LocalServer.pointAppAtServer();
        FidMarquesApiClient client = FidMarquesApiClient_.getInstance_(RuntimeEnvironment.getApplication());
        // A nanosecond stamp gives each run a new email, so sign-up never meets an account left by
        // an earlier run against the same server.
        String email = "new" + System.nanoTime() + "@example.com";

        FMResponse<Home> signUp = await(client.signUp(email, "secret42", null));
        assertTrue(signUp.isSuccessful());
        assertEquals(email, signUp.getData().realmGet$user().getEmail());

        FMResponse<User> signIn = await(client.signIn(email, "secret42"));
        assertTrue(signIn.isSuccessful());
        // The token in the sign-in response is expected to be the one the kit now holds.
        assertEquals(signIn.getData().getAccessToken(), LanvoRiaKit.getInstance(RuntimeEnvironment.getApplication()).getAccessToken());

        FMResponse<User> wrong = await(client.signIn(email, "wrong-password"));
        assertFalse(wrong.isSuccessful());
        assertEquals(401, wrong.getStatuCode());
        assertEquals("Email ou mot de passe incorrect.", wrong.getErrorMessage());
    }
}
