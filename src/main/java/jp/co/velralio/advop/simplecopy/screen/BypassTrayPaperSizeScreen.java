/*
 * Drives the bypass tray paper-size screen, a list of at most two rows: an automatic row and a
 * fixed-size row, built in attach from the job setting holder's supported sizes. Tapping the
 * automatic row stores PaperSize.AUTO. Tapping the fixed-size row slides in a
 * BypassTrayPaperSizeSetScreen through a SlideContainer instead of storing a size. Rows read the
 * selected size from the job setting holder every time they are drawn, so refreshing the adapter
 * is enough to follow a new selection. attach must run first, since it creates the adapter and
 * views the other methods use; detach sets a flag that makes both click handlers return early.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.SlideContainer;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.activity.ViewContainer;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * Bypass screen control class.
 *
 */
public class BypassTrayPaperSizeScreen implements ViewBehavior,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "KC:BypsTryPpSzScr";
    private SimpleCopyApplication mApplication = null;
    private MainActivity mMainActivity = null;
    private ListItemAdapter mAdapter;
    private Button mOkButton = null;
    private ListView mListView = null;
    /**
     * Set only by detach; once true, onClick and onItemClick log and do nothing.
     */
    private Boolean mIsDestroyed = false;
    private ViewFlipper mViewFlipper = null;
    /**
     * Row keys stored in ListEntry.mlistName; onItemClick compares against them to choose the
     * action for a tapped row.
     */
    private static final String SIZE_AUTO = "SIZE_AUTO";
    private static final String SIZE_SET = "SIZE_SET";

    /**
     * Constructor
     *
     * @param activity
     *            caller activity
     */
    public BypassTrayPaperSizeScreen(Activity activity) {
        // The activity must be a MainActivity whose application is a SimpleCopyApplication, or
        // these casts throw ClassCastException.
        mApplication = (SimpleCopyApplication) activity.getApplication();
        mMainActivity = (MainActivity) activity;
    }

    @Override
    public void attach(View screen) {
        Log.i(TAG, "attach");

        mOkButton = (Button) screen.findViewById(R.id.papersize_ok_button);
        mOkButton.setOnClickListener(this);

        mViewFlipper = (ViewFlipper) screen
                .findViewById(R.id.bypass_papersize_viewflipper);

        mListView = (ListView) screen.findViewById(R.id.bypass_papersize_listview);
        mListView.setOnScrollListener(new ListOnScrollListener());
        mListView.setVerticalFadingEdgeEnabled(true);
        mListView.setOnItemClickListener(this);

        // The adapter starts empty, so the list is valid even when no supported sizes are known;
        // the adapter and its inner mItems share this same list instance.
        ArrayList<ListEntry> emptyList = new ArrayList<>();
        mAdapter = new ListItemAdapter(mMainActivity, 0, emptyList);
        mListView.setAdapter(mAdapter);

        // set supported paper sizes
        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        Set<PaperSize> paperSizeList = jobSetting.getsupportedPaperSize();
        // With no supported-size set the list keeps no rows.
        if (paperSizeList != null) {
            setSupportedPaperSize(jobSetting.getsupportedPaperSize(), screen);
        }
    }

    @Override
    public void detach() {
        Log.i(TAG, "detach");
        // Empties the rows and raises the destroyed flag so late click events are ignored.
        mAdapter.clear();
        mIsDestroyed = true;
    }

    @Override
    public void update(Object args) {
        // Holds no state of its own; redrawing makes getView reread the selected size from the job
        // setting holder.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * set supported paper size.
     *
     * @param paperSizeList
     *            paperSizeList
     * @param screen
     *            screen
     */
    private void setSupportedPaperSize(Set<PaperSize> paperSizeList, View screen) {
        // Adds one automatic row if any size in PAPER_TRAY_SIZE_AUTO_LIST is supported and one
        // fixed-size row if any size in PAPER_TRAY_SIZE_SET_LIST is; the break keeps each row
        // single, e.g. a set holding only sizes from the fixed list yields just the fixed-size
        // row.
        mAdapter.clear();

        for (PaperSize ps : Util.PAPER_TRAY_SIZE_AUTO_LIST) {
            if (paperSizeList.contains(ps)) {
                mAdapter.add(new ListEntry(R.layout.layout_list_papersize,
                        SIZE_AUTO, Util.PAPER_TRAY_SIZE_AUTO_LIST));
                break;
            }
        }
        for (PaperSize ps : Util.PAPER_TRAY_SIZE_SET_LIST) {
            if (paperSizeList.contains(ps)) {
                mAdapter.add(new ListEntry(R.layout.layout_list_papersize,
                        SIZE_SET, Util.PAPER_TRAY_SIZE_SET_LIST));
                break;
            }
        }
    }

    /**
     * set the paper size.
     *
     * @param value
     *            value
     */
    private void setPaperSize(PaperSize value) {
        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        // Must run before the new size is stored, because cancelDefactoJob compares the new value
        // with the currently selected one; swapping the two calls would make them always equal and
        // skip the cancel.
        cancelDefactoJob(value);
        jobSetting.setSelectedPaperSize(value);
    }

    /**
     * cancel defacto job.
     *
     * @param value
     *            value
     */
    private void cancelDefactoJob(PaperSize value) {
        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        boolean isDefactoJobEnd = jobSetting.isDefactoJobEnd();

        // Only when the defacto job end flag is set and the new size differs from the selected one
        // is the flag cleared and the copy job task cancelled; picking the same size again leaves
        // both untouched.
        if (isDefactoJobEnd) {
            PaperSize current = jobSetting.getSelectedPaperSize();
            if (value != current) {
                Log.i(TAG, "cancel defacto job, because of paperSize.");
                jobSetting.setDefactoJobEnd(false);
                CopyStateMachine copyStateMachine = mApplication
                        .getStateMachine();
                copyStateMachine.cancelCopyJobTask();
            }
        }
    }

    @Override
    public void onClick(View view) {
        Log.i(TAG, "onClick");

        if (mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }
        switch (view.getId()) {
            case R.id.papersize_ok_button:
                Log.i(TAG, "OK button click");
                Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                // Returns to the parent view, empties mOpenedCaseAuthRestrict and marks the tray
                // screen as opened before callAuthRestrict(true) runs.
                mMainActivity.showParentView();
                mMainActivity.mOpenedCaseAuthRestrict.clear();
                mMainActivity.setOpenedTrayScreen(true);
                mMainActivity.callAuthRestrict(true);
                break;
            default:
                Log.e(TAG, "Invalid button is pressed");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "click listView :id = " + position);
        if (mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }

        Buzzer.onBuzzer(Buzzer.TYPE_ACK);
        ArrayAdapter<?> adapter = (ArrayAdapter<?>) parent.getAdapter();
        // The tapped row's ListEntry, whose mlistName decides the branch below.
        ListEntry item = (ListEntry) adapter.getItem(position);

        if (TextUtils.equals(item.mlistName, SIZE_AUTO)) {
                setPaperSize(PaperSize.AUTO);
                setSelectedListView(true, view);
                Log.i(TAG, "select auto");
        } else if (TextUtils.equals(item.mlistName, SIZE_SET)) {
                setSelectedListView(true, view);
                Log.i(TAG, "select size_set");
                final ViewContainer slideContainer = new SlideContainer(
                        new BypassTrayPaperSizeSetScreen(mMainActivity, true),
                        mViewFlipper, mMainActivity.getLayoutInflater()
                                .inflate(
                                        R.layout.layout_screen_bypass_tray_papersize_set,
                                        null));
                mMainActivity.showChildView(slideContainer);
        } else {
                Log.e(TAG, "Invalid item");
        }

        // Redrawing lets every row's radio icon follow the stored selection; the broadcast then
        // asks listeners to refresh job settings.
        adapter.notifyDataSetChanged();
        // clear the loading flag.
        mMainActivity.setProgramLoading(false);
        // update job setting.
        mMainActivity.sendBroadcast(new Intent(
                DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));

    }

    /**
     * set the selected list view.
     *
     * @param background
     *            background
     * @param view
     *            view
     */
    private void setSelectedListView(boolean background, View view) {
        ImageView backgroundImage = (ImageView) view.findViewById(R.id.list_background_imageview);

        // Sets the row background's selected state to the given flag; getView later resets it from
        // the stored paper size.
        if (background)
            backgroundImage.setSelected(true);
        else
            backgroundImage.setSelected(false);
    }

	/**
	 * This class controls scroll event of list.
	 */
    private class ListOnScrollListener implements AbsListView.OnScrollListener {

		@Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Rows are redrawn when a touch scroll starts, so any highlight not matching the
                // stored selection is put back to match it.
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
			}
		}
	}

	/**
	 * Adapter of the paper size list. This class also controls Touch event.
	 */
	private class ListItemAdapter extends ArrayAdapter<ListEntry> implements
	View.OnTouchListener {

	    /**
	     * The same list instance given to the ArrayAdapter superclass, so add and clear through
	     * the adapter are seen here.
	     */
	    private List<ListEntry> mItems;
	    private LayoutInflater mInflater;

	    /**
	     * Constructor
	     *
	     * @param context
	     *            context
	     * @param resId
	     *            resId
	     * @param objects
	     *           objects
	     */
	    public ListItemAdapter(Context context, int resId,
	            List<ListEntry> objects) {
	        super(context, resId, objects);
	        this.mItems = objects;
	        mInflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListEntry item = mItems.get(position);

            View v = convertView;

            // A recycled view is reused as-is; this works because every row uses the same layout
            // and every widget below is set on each call.
            if (v == null) {
                v = mInflater.inflate(item.mLayout, null);
            }

            ImageView backgroundImage = (ImageView) v.findViewById(R.id.list_background_imageview);
            ImageView radioImage = (ImageView) v.findViewById(R.id.list_radio_imageview);

            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
            PaperSize selectedPaperSize = jobSetting.getSelectedPaperSize();
            // The row shows as chosen when the stored size belongs to its list, e.g. after tapping
            // the automatic row the stored AUTO lies in the automatic list, so that row gets the
            // filled radio icon.
            if (item.mPaperSizeList.contains(selectedPaperSize)) {
                backgroundImage.setSelected(true);
                radioImage.setImageResource(R.drawable.com_icon_raio_w);
            } else {
                backgroundImage.setSelected(false);
                radioImage.setImageResource(R.drawable.com_icon_raio_n);
            }

            TextView textTitle = (TextView) v
                    .findViewById(R.id.papersize_list_textview);
            ImageView imgBar = (ImageView) v.findViewById(R.id.bar);
            TextView textFeedback = (TextView) v.findViewById(R.id.right);
            ImageView imgFeedback = (ImageView) v.findViewById(R.id.icon);
            ImageView imgSlide = (ImageView) v.findViewById(R.id.slide);

            PaperSize paperSize = null;
            // The automatic row is recognised by AUTO being in its list; its feedback shows the
            // size detected in the manual tray, UNDETECTED when the tray reports no size, and null
            // when the tray is not found.
            if (item.mPaperSizeList.contains(PaperSize.AUTO)) {
                textTitle.setText(R.string.txid_papersize_auto);
                imgBar.setVisibility(View.INVISIBLE);
                imgSlide.setVisibility(View.INVISIBLE);
                GetTraysResponseBody.InputTrays inputTray = jobSetting
                        .getInputTrays(PaperTray.MANUAL);
                if (inputTray != null) {
                    String value = inputTray.getPaperSize();
                    if (value == null) {
                        paperSize = PaperSize.UNDETECTED;
                    } else {
                        paperSize = PaperSize.fromString(value);
                    }
                }
            } else {
                textTitle.setText(R.string.txid_papersize_set);
                imgBar.setVisibility(View.VISIBLE);
                imgSlide.setVisibility(View.VISIBLE);
                // The fixed-size row shows the stored size only when it is one of the fixed sizes;
                // otherwise paperSize stays null and the mismatch is logged.
                if (Util.PAPER_TRAY_SIZE_SET_LIST.contains(selectedPaperSize)) {
                    paperSize = selectedPaperSize;
                } else {
                    Log.e(TAG, "Invalid paper size:" + selectedPaperSize);
                }
            }

            // Only the first resource id returned for the size is used as the feedback text; null
            // reaches this call when no size was found above.
            textFeedback.setText(Util.getPaperSizeResId(paperSize, 2)[0]);
            // Any size other than UNDETECTED, including null, is passed on to look up an image;
            // UNDETECTED clears the icon.
            if(!PaperSize.UNDETECTED.equals(paperSize)) {
                int imgId = Util.getPaperSizeImageResId(paperSize);
                Drawable drawable = Util.getImageDrawable(mMainActivity.getResources(), imgId);
                imgFeedback.setImageDrawable(drawable);
            } else {
                imgFeedback.setImageDrawable(null);
            }

            return v;
        }

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Masking drops the pointer index bits so multi-touch down events compare equal to
			// ACTION_DOWN.
			final int action = event.getAction() & MotionEvent.ACTION_MASK;
			// An ImageView is highlighted on press only when it has an enabled parent; returning
			// false leaves the event to the other handlers.
			if (((ViewGroup) v.getParent()) != null
					&& ((ViewGroup) v.getParent()).isEnabled()) {
				if (action == MotionEvent.ACTION_DOWN) {
					if (v instanceof ImageView) {
						((ImageView) v).setSelected(true);
					}
				}
			}
			return false;
		}
	}

	/**
	 * Entry of the paper size list.
	 */
	private class ListEntry {
	    /**
	     * Layout to inflate, row key (SIZE_AUTO or SIZE_SET) and the paper sizes the row stands
	     * for.
	     */
	    Integer mLayout;
	    String mlistName;
	    List<PaperSize> mPaperSizeList;

	    public ListEntry(Integer layout, String listName, List<PaperSize> psList) {
	        mLayout = layout;
	        mlistName = listName;
	        mPaperSizeList = psList;
	    }
	}
}
