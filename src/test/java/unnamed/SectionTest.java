/*
 * Tests the TV section screen reached from the launcher's TV button. It covers the channel list,
 * each channel's programmes and playback, the search, favourites, sort and category filter, the
 * keyboard, and the cleanup when the screen is left. open logs in, opens the section, waits for
 * channels and subscribes a counter to the current user's channel filter. Filter changes made
 * through the views show up both in the list's texts and in that counter.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.infomir.stalkertv.MainActivity;
import com.infomir.stalkertv.optix.R;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV section's screen, from the launcher's TV button.
 */
public class SectionTest extends AppTest {

    @BeforeClass
    public static void portal() throws Exception {
        startPortal(DATA);
    }

    private MainActivity activity;
    /**
     * The current user's channel filter, and below it the number of changes it has announced since
     * open.
     */
    private ChannelsFilter filter;
    private int changes;

    private void open() throws Exception {
        this.activity = logIn("alice", "secret");
        clickText(view(this.activity, R.id.contentContainer), "TV");
        until(() -> view(this.activity, R.id.channelsList) != null && list(R.id.channelsList).getCount() > 0);
        this.filter = HostActivity.getCurrentUser().getChannelsFilter();
        this.filter.changes().subscribe(changed -> this.changes++);
        // Zeroed after subscribing, so a value delivered at subscription time is not counted.
        this.changes = 0;
    }

    private ListView list(final int id) {
        return view(this.activity, id);
    }

    private String channels() {
        return texts(list(R.id.channelsList));
    }

    private void select(final int spinnerId, final int position) {
        this.<Spinner>view(this.activity, spinnerId).setSelection(position);
        idle();
    }

    @Test
    public void listsPlaysAndShowsTheProgrammesOfAChannel() throws Exception {
        open();
        // Channels start in number order, each shown with its number.
        assertEquals("1. World News\n2. City News\n3. Late Show\n", channels());
        final ListView channels = list(R.id.channelsList);
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        until(() -> list(R.id.epgList).getCount() == 2);
        assertEquals("08:00  Morning Bulletin\n09:00  World Report\n", texts(list(R.id.epgList)));
        // The first channel plays its stream in the player's video view.
        assertEquals("http://127.0.0.1:1/101.ts", shadowOf((android.widget.VideoView)
                ((android.view.ViewGroup) view(this.activity, R.id.playerView)).getChildAt(0)).getVideoURIString());
        final TvChannelsFragment fragment = (TvChannelsFragment) this.activity.getFragmentManager()
                .findFragmentById(R.id.main_fragment).getChildFragmentManager().findFragmentById(R.id.channelsContainer);
        // Scrolling to the selected channel keeps the first row checked.
        fragment.scrollToSelectedChannel();
        assertEquals(0, channels.getCheckedItemPosition());

        channels.performItemClick(channels.getChildAt(1), 1, 1);
        // The second channel has no programmes, so the list is empty and the container shows the
        // empty text.
        until(() -> view(this.activity, R.id.emptyTextView) != null && list(R.id.epgList).getCount() == 0
                && texts(view(this.activity, R.id.epgContainer)).contains("No programmes."));
    }

    @Test
    public void theFilterNarrowsAndOrdersTheList() throws Exception {
        open();
        final EditText search = view(this.activity, R.id.searchField);
        // The trailing newline is dropped from the search text, and the match ignores case: "news"
        // finds both News channels.
        search.setText("news\n");
        idle();
        assertEquals("news", search.getText().toString());
        assertEquals("1. World News\n2. City News\n", channels());
        // Index 2 is the right-hand drawable, the clear icon that appears once the field has text.
        assertNotNull(search.getCompoundDrawables()[2]);
        this.<CheckBox>view(this.activity, R.id.favoriteCheckBox).setChecked(true);
        idle();
        // Favourites only leaves the one favourite among the matches.
        assertEquals("1. World News\n", channels());
        this.<CheckBox>view(this.activity, R.id.favoriteCheckBox).setChecked(false);
        select(R.id.sortSpinner, 1);
        assertEquals(SortType.NAME, this.filter.sortType.getValue());
        // Position 1 sorts by name, so City comes first even though its number is higher.
        assertEquals("2. City News\n1. World News\n", channels());
        // Four changes so far: search text, favourites on, favourites off, sort.
        assertEquals(4, this.changes);
        // The same order again is no change.
        select(R.id.sortSpinner, 0);
        // Choosing position 0 again leaves the sort as it was, so only the first of the two
        // selections counts: 4 + 1 = 5.
        select(R.id.sortSpinner, 0);
        assertEquals(5, this.changes);

        // A touch on the clear icon empties the search.
        search.layout(0, 0, 200, 40);
        final long now = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 195, 20, 0));
        idle();
        assertEquals("", search.getText().toString());
        assertNull(search.getCompoundDrawables()[2]);
        // Clearing also brings back all three channels and hides the icon.
        assertEquals(3, list(R.id.channelsList).getCount());
    }

    @Test
    public void aLockedCategoryNeedsTheParentPassword() throws Exception {
        open();
        final Spinner categories = view(this.activity, R.id.categoriesSpinner);
        // The spinner holds All and two categories. It fills after the load, hence the wait.
        until(() -> categories.getCount() == 3);
        assertEquals("All", ((android.widget.TextView) categories.getAdapter().getView(0, null, categories)).getText());
        select(R.id.categoriesSpinner, 1);
        // Category 1 holds the two news channels and is not locked.
        assertEquals("1. World News\n2. City News\n", channels());

        select(R.id.categoriesSpinner, 2);
        // Category 2 is locked, so choosing it opens the parent password dialog instead of
        // applying the category.
        final ErrorDialog ask = (ErrorDialog) dialog();
        type(ask.findViewById(R.id.parentPasswordField), "9999");
        ask.findViewById(R.id.positiveButton).performClick();
        // The portal rejects 9999 as the parent password with a toast, and the dialog stays open.
        until(() -> "The current parent password is wrong.".equals(toast()));
        ask.findViewById(R.id.negativeButton).performClick();
        idle();
        // Cancelling puts the spinner and the filter back on the last unlocked category.
        assertEquals(1, categories.getSelectedItemPosition());
        assertEquals("1", this.filter.category.getValue().id);

        select(R.id.categoriesSpinner, 2);
        type(dialog().findViewById(R.id.parentPasswordField), "0000");
        dialog().findViewById(R.id.positiveButton).performClick();
        // 0000 unlocks category 2, which holds only the late show.
        until(() -> channels().equals("3. Late Show\n"));
        assertTrue(this.filter.category.getValue().locked);
    }

    @Test
    public void theSearchFieldShowsAndHidesTheKeyboard() throws Exception {
        open();
        final EditText search = view(this.activity, R.id.searchField);
        final InputMethodManager keyboard = this.activity.getSystemService(InputMethodManager.class);
        search.requestFocus();
        idle();
        // Focusing the search field must raise the keyboard by itself.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The search action hides the keyboard again.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void leavingTheScreenStopsItsWork() throws Exception {
        open();
        final ListView channels = list(R.id.channelsList);
        channels.performItemClick(channels.getChildAt(0), 0, 0);
        idle();
        final TvChannelsFragment fragment = (TvChannelsFragment) this.activity.getFragmentManager()
                .findFragmentById(R.id.main_fragment).getChildFragmentManager().findFragmentById(R.id.channelsContainer);
        final ChannelsListAdapter adapter = fragment.channelsAdapter;
        this.activity.onBackPressed();
        idle();
        // Back leaves for the launcher, whose pager is shown again.
        assertNotNull(view(this.activity, R.id.viewPager));
        this.filter.searchText = "none";
        this.filter.notifyChanged();
        idle();
        // A filter change after leaving must not reach the old adapter, which still holds all
        // three channels.
        assertEquals(3, adapter.getCount());
        // java.util.Timer throws IllegalStateException on schedule once it is cancelled, so this
        // proves that leaving cancelled the adapter's timer.
        org.junit.Assert.assertThrows(IllegalStateException.class, () -> adapter.timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }
}
