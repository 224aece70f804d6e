package unnamed;

import com.infomir.stalkertv.MainActivity;
import com.infomir.stalkertv.optix.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountsTest extends AppTest {

    @Test
    public void startsWithTheNoAccountsTextAndTheAddButton() {
        final MainActivity activity = start();
        assertTrue(screen(activity).contains("No accounts yet"));
        assertEquals(android.view.View.VISIBLE, view(activity, R.id.addButton).getVisibility());
    }
}
