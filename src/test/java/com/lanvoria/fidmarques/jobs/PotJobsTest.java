/*
 * Robolectric test that earns cash-back in the pot and moves it to a bank account from the Pot
 * screen, against the local server. Setup signs up and signs in a new account holding card "1",
 * sets the lanvoria.s3.endpoint property to the address pointAppAtServer returns, and grants
 * camera and storage. The test earns the pot by capturing and validating a receipt and asking for
 * a reward, then saves a PayPal payment method through the kit. It then walks the transfer dialogs
 * with helpers shared from ReceiptJobsTest, checking each step both on screen and by asking the
 * server for the pot.
 */
package com.lanvoria.fidmarques.jobs;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lanvoria.fidmarques.R;
import com.lanvoria.fidmarques.activity.HomeActivity_;
import com.lanvoria.fidmarques.activity.PotActivity_;
import com.lanvoria.fidmarques.adapter.PotAdapter;
import com.lanvoria.fidmarques.model.LeftMenuItem;
import com.lanvoria.fidmarques.models.LanvoriaPot;
import com.lanvoria.fidmarques.models.Reward;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient;
import com.lanvoria.fidmarques.network.rest.FidMarquesApiClient_;
import com.lanvoria.kit.sdk.LanvoRiaKit;
import com.lanvoria.kit.sdk.interfaces.PaymentInformation;
import com.lanvoria.testsupport.LocalServer;
import com.lanvoria.testsupport.Touch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.lanvoria.fidmarques.jobs.ReceiptJobsTest.LEMOINE_BISCUITS;
import static com.lanvoria.fidmarques.jobs.ReceiptJobsTest.capture;
import static com.lanvoria.fidmarques.jobs.ReceiptJobsTest.clickInDialogFragment;
import static com.lanvoria.fidmarques.jobs.ReceiptJobsTest.dialogView;
import static com.lanvoria.fidmarques.jobs.ReceiptJobsTest.openFromDrawer;
import static com.lanvoria.fidmarques.jobs.ReceiptJobsTest.row;
import static com.lanvoria.fidmarques.jobs.ReceiptJobsTest.settle;
import static com.lanvoria.testsupport.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cash-back pot and its transfer, from Home with a signed-in user, against the local server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PotJobsTest {
    /**
     * The API client singleton for this test's application, used to set up state and to read the
     * server's pot directly.
     */
    private FidMarquesApiClient client;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // pointAppAtServer returns the server's address, which is reused as the S3 endpoint
        // property before any capture reads it.
        System.setProperty("lanvoria.s3.endpoint", LocalServer.pointAppAtServer());
        client = FidMarquesApiClient_.getInstance_(app);
        String email = "pot" + System.nanoTime() + "@example.com";
        // The third argument is the card list the server gives the new account, here the single
        // card "1"; the next line signs that account in through the client.
        await(client.signUp(email, "secret42", "1"));
        await(client.signIn(email, "secret42"));
        // Granted up front because the test captures a receipt through the camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 1,00 € of cash-back in the pot: PayPal is refused, an invalid IBAN is refused before any request, a valid one transfers the pot
     * and is kept for next time, then forgotten. */
    @Test
    public void transferThePotToABankAccount() throws Exception {
        // Home is set up and settled before its first button is clicked to start a capture.
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        settle();
        home.findViewById(R.id.btnFirst).performClick();
        // One capture holding the same product barcode three times.
        capture(home, LEMOINE_BISCUITS + "," + LEMOINE_BISCUITS + "," + LEMOINE_BISCUITS);
        // The first waiting receipt is validated through the API and not through the review
        // screens.
        await(client.validateReceipt(await(client.getWaitingReceipts()).get(0).getId()));
        for (Reward reward : await(client.getHome()).rewards)
            if (reward.getId() == 101) await(client.askReward(reward)); // Lemoine's 1 € cash-back, 40 points
        boolean[] saved = {false}; // a PayPal account kept from earlier, through the kit
        LanvoRiaKit.getInstance(RuntimeEnvironment.getApplication()).updatePaymentInformation(
                new PaymentInformation(PaymentInformation.Type.PAYPAL, "Jeanne", "Martin", "jeanne@example.com"), new Callback<Void>() {
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Only a successful response sets the flag; a failure leaves it false.
                        saved[0] = response.isSuccessful();
                    }

                    public void onFailure(Call<Void> call, Throwable t) {
                    }
                });
        // A bounded wait: at most 20 settles for the kit's save callback to report success.
        for (int i = 0; i < 20 && !saved[0]; i++) settle();

        PotActivity_ pot = openFromDrawer(home, "POT", PotActivity_.class);
        // shownPot reads the pot held by the screen's adapter; 1.0 is the single cash-back asked
        // above, which is also the first refund listed.
        assertEquals(1.0, shownPot(pot).getCurrentAmount(), 0.001);
        assertEquals(1.0, shownPot(pot).getPotRefunds().get(0).getAmount(), 0.001);
        // With a PayPal method saved, the transfer button opens a dialog saying that PayPal
        // transfer is no longer available.
        pot.findViewById(R.id.btnTransferPot).performClick();
        settle();
        assertEquals("Le virement Paypal n'est plus disponible", ((TextView) dialogView(pot, R.id.tvTitle)).getText().toString());
        clickInDialogFragment(pot, R.id.btnPositive); // "Renseigner mon IBAN"
        pot = ReceiptJobsTest.rebuilt(pot);   // rebuilt with the form open, the screen drops the form; the button opens it again
        assertNull(pot.getSupportFragmentManager().findFragmentByTag("set_transfer_mode_infos"));
        pot.findViewById(R.id.btnTransferPot).performClick();
        settle();
        clickInDialogFragment(pot, R.id.btnPositive);
        assertEquals(pot.getWindow().getDecorView().getWidth(), dialogView(pot, R.id.btnConfirm).getRootView().getWidth());   // the form reads whole
        ((EditText) dialogView(pot, R.id.etFirstName)).setText("Jeanne");
        ((EditText) dialogView(pot, R.id.etLastName)).setText("Martin");
        EditText account = (EditText) dialogView(pot, R.id.etAccount);
        // The confirm click below must refuse this account number on the field itself, and the
        // server's pot must stay at 1,00 €.
        account.setText("FR76 3000 6000 0112 3456 7890 188");
        clickInDialogFragment(pot, R.id.btnConfirm);
        assertEquals("Coordonnées bancaires invalides", account.getError().toString());
        assertEquals(1.0, await(client.getPot()).getCurrentAmount(), 0.001);

        // The same number with only its last digit changed is accepted; the switch asks for the
        // account to be kept.
        account.setText("FR76 3000 6000 0112 3456 7890 189");
        ((Switch) dialogView(pot, R.id.switchSaveInfo)).setChecked(true);
        Touch.tap(dialogView(pot, R.id.btnConfirm));
        settle();
        // The success dialog states the amount that was moved, 1,00 €.
        assertEquals("Le virement de 1,00 € est en route.", ((TextView) dialogView(pot, R.id.tvContent)).getText().toString());
        clickInDialogFragment(pot, R.id.btnPositive);
        LanvoriaPot emptied = await(client.getPot());
        // The current amount drops to zero while the cumulated amount keeps the 1,00 € earned in
        // total.
        assertEquals(0.0, emptied.getCurrentAmount(), 0.001);
        assertEquals(1.0, emptied.getCumulatedAmount(), 0.001);
        assertEquals(0.0, shownPot(pot).getCurrentAmount(), 0.001);
        // The saved account shows masked as its first and last four characters without spaces:
        // FR76 … 189 becomes FR76…0189.
        assertEquals("FR76…0189", ((TextView) row(pot, 1).findViewById(R.id.tvAccount)).getText().toString());

        // Deleting the saved account from row 1, confirmed in the dialog, must clear it both on
        // the server and in the screen's pot.
        row(pot, 1).findViewById(R.id.btnDeleteInformations).performClick();
        clickInDialogFragment(pot, R.id.btnPositive);
        assertNull(await(client.getPot()).getBankAccount());
        assertTrue(!shownPot(pot).hasAccountSet());

        // Home's drawer shows the pot's current gain, and none once it is transferred, whatever was gained before.
        HomeActivity_ after = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        settle();
        ListView menu = after.findViewById(R.id.lvLeftDrawer);
        View potRow = null;
        // Looks for the drawer row whose item is the POT entry; the instanceof check passes over
        // items of other types.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (menu.getAdapter().getItem(i) instanceof LeftMenuItem && "POT".equals(((LeftMenuItem) menu.getAdapter().getItem(i)).getType()))
                potRow = menu.getAdapter().getView(i, null, menu);
        // After the transfer the gain text is hidden with GONE, not left showing a value.
        assertEquals(View.GONE, potRow.findViewById(R.id.tvValue).getVisibility());
    }

    /**
     * Reads the screen's private adapter field by reflection and fails the test if it holds no pot
     * yet.
     */
    private static LanvoriaPot shownPot(PotActivity_ pot) {
        LanvoriaPot shown = ((PotAdapter) ReflectionHelpers.getField(pot, "adapter")).getPot();
        assertNotNull(shown);
        return shown;
    }
}
