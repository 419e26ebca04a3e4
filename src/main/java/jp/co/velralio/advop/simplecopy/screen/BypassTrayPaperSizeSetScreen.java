/*
 * Drives a grid screen for choosing the bypass-tray paper size. On attach it wires the OK and Back
 * buttons according to the sub-screen flag, creates an empty adapter and fills it in refresh.
 * Refresh keeps the job setting's supported sizes that appear in a fixed tray list and orders them
 * by a region table taken from the machine status. Tapping a cell stores that size in the shared
 * job-setting holder, which may first cancel a finished defacto job, and then broadcasts a
 * job-setting update. Each cell reads the selected size back from the same holder to draw its
 * selected state, and clicks are ignored once detach has run.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.ClickBackListener;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.simplecopy.application.Util;
import jp.co.velralio.advop.simplecopy.attribute.PaperSize;

/**
 * This class controls the bypass tray paper size setting screen.
 */
public class BypassTrayPaperSizeSetScreen implements ViewBehavior, View.OnClickListener,
        AdapterView.OnItemClickListener, ClickBackListener {
    private static final String TAG = "KC:BypsTryPpSzStScr";

    /**
     * Created in attach, so detach, update and refresh all require attach to have run first.
     */
    private ListItemAdapter mAdapter;

    private SimpleCopyApplication mApplication = null;

    private MainActivity mMainActivity = null;

    /**
     * Chooses the title and which of the OK and Back buttons is visible; the one-argument
     * constructor leaves it false.
     */
    private boolean mIsSubScreen = false;

    private Button mOkButton = null;
    private Button mBackButton = null;

    /**
     * Set by detach; onClick and onItemClick check it and return early, so late events do not
     * change settings.
     */
    private Boolean mIsDestroyed = false;

	public BypassTrayPaperSizeSetScreen(Activity activity) {
        // Delegates with false, giving the variant that shows the OK button.
        this(activity, false);
	}

	public BypassTrayPaperSizeSetScreen(Activity activity ,boolean value) {
        Log.i(TAG, "BypassTrayPaperSizeSetScreen()");

        mApplication = (SimpleCopyApplication) activity.getApplication();
        // The activity must be a MainActivity and its application a SimpleCopyApplication, or
        // these casts throw ClassCastException.
        mMainActivity = (MainActivity) activity;
        mIsSubScreen = value;

	}

	/**
	 * @see ViewBehavior.attach()
	 */
    @Override
    public void attach(View view) {
        Log.i(TAG, "attach()");

        this.mOkButton = (Button) view.findViewById(R.id.ok_button);
        this.mOkButton.setOnClickListener(this);
        this.mBackButton = (Button) view.findViewById(R.id.back_button);
        this.mBackButton.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.title_bypass_tray_papersize_set);
        // The main screen shows the manual tray title with only OK; the sub screen shows the
        // regular paper size title with only Back.
        if (! mIsSubScreen) {
            title.setText(R.string.txid_tray_manual_set_title);
            mOkButton.setVisibility(View.VISIBLE);
            mBackButton.setVisibility(View.GONE);
        } else {
            title.setText(R.string.txid_regular_papersize_title);
            mOkButton.setVisibility(View.GONE);
            mBackButton.setVisibility(View.VISIBLE);
        }

        // Starts empty; the resource id 0 is never inflated, because getView inflates its own
        // layout.
        this.mAdapter = new ListItemAdapter(mMainActivity, 0, new ArrayList<PaperSize>());

        GridView gv = (GridView) view.findViewById(R.id.gridview);
        // The scroll listener only redraws cells when a touch scroll starts.
        gv.setOnScrollListener(new ListOnScrollListener());
        gv.setVerticalFadingEdgeEnabled(true);
        gv.setOnItemClickListener(this);
        gv.setAdapter(mAdapter);
        // Fills the adapter just attached to the grid and may change the selected size.
        this.refresh(view);
    }


    /**
     * @see ViewBehavior.detach()
     */
    @Override
    public void detach() {
        Log.i(TAG, "detach()");

        this.mAdapter.clear();
        this.mIsDestroyed = true;
    }


    /**
     * @see ViewBehavior.update(Object)
     */
    @Override
    public void update(Object value) {
        // Only redraws the cells; the list itself is rebuilt only by refresh, which runs from
        // attach.
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * refresh the paper size list.<br>
     */
    private void refresh(View rootView) {
        Log.i(TAG, "refresh()");

        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        Set<PaperSize> psSet = jobSetting.getsupportedPaperSize();
        List<PaperSize> psList = new ArrayList<PaperSize>(psSet);
        Log.i(TAG, "psSet:size()" + psSet.size());

        // make items
        this.mAdapter.clear();


        {
            List<PaperSize> psls = new ArrayList<PaperSize>();
            // Two passes: keep the tray-list sizes that are supported, then add them in the order
            // of the region table. A kept size missing from that table is dropped. Example: tray
            // list [A, B] with both supported and table [B, C, A] gives adapter items B, A.
            for (PaperSize paperSize : Util.PAPER_TRAY_SIZE_SET_LIST) {
                if (psList.contains(paperSize)) {
                    Log.i(TAG, "paperSize:add():" + paperSize);
                    psls.add(paperSize);
                }
            }

            List<PaperSize> sortTable;
            // Unrecognised region values are logged and fall back to the North America table.
            String pst = mApplication.getMachineStatus().getPaperSizeType();
            if (pst.equals("europe")) {
                sortTable = Util.SORT_PAPER_SIZE_TABLE_EUROPA;
            } else if (pst.equals("japan")) {
                sortTable = Util.SORT_PAPER_SIZE_TABLE_JAPAN;
            } else if (pst.equals("china")) {
                sortTable = Util.SORT_PAPER_SIZE_TABLE_ASIA;
            } else if (pst.equals("north_america")) {
                sortTable = Util.SORT_PAPER_SIZE_TABLE_AMERICA;
            } else {
                Log.i(TAG, "Dst Invalid :" + pst);
                sortTable = Util.SORT_PAPER_SIZE_TABLE_AMERICA;
            }

            for (PaperSize psTable : sortTable) {
                if (psls.contains(psTable)) {
                    // make a sorted list.
                    mAdapter.add(psTable);
                }
            }
        }

        // If the current selection is not among the listed items, the first item is selected
        // through setPaperSize, so the defacto-job rule applies here too; an empty list leaves the
        // selection unchanged.
        if (!this.mAdapter.isSelectedItems() && (!this.mAdapter.isEmpty())) {
            PaperSize paperSize = this.mAdapter.getItem(0);
            setPaperSize(paperSize);
        }

        this.mAdapter.notifyDataSetChanged();
    }



    @Override
    public void onClick(View v) {
        Log.i(TAG, "onClick");
        if (this.mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }

        switch (v.getId()) {
            case R.id.ok_button:
                {
                    Log.i(TAG, "ok button click");
                    Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                    // OK returns to the parent view, clears the activity's opened-case set, marks
                    // the tray screen as opened and then calls callAuthRestrict(true), in that
                    // order.
                    mMainActivity.showParentView();
                    mMainActivity.mOpenedCaseAuthRestrict.clear();
                    mMainActivity.setOpenedTrayScreen(true);
                    mMainActivity.callAuthRestrict(true);
                }
                break;

            case R.id.back_button:
                {
                    Log.i(TAG, "back button click");
                    Buzzer.onBuzzer(Buzzer.TYPE_ACK);
                    // Back only returns to the parent view, with none of the auth-restrict steps.
                    mMainActivity.showParentView();
                }
                break;

            default:
                Log.e(TAG, "Invalid button is pressed");
                return;
        }
    }

    /* (非 Javadoc)
     * @see jp.co.velralio.advop.simplecopy.activity.ClickBackListener#onClickBack()
     */
    @Override
    public boolean onClickBack() {
        // The hardware back key takes the Back button branch even on the main screen, where that
        // button is hidden; returning true reports the key as handled.
        this.onClick(mBackButton);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "click listView :id = " + position);
        if (this.mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }

        Buzzer.onBuzzer(Buzzer.TYPE_ACK);

        // The grid's adapter is mAdapter, set in attach.
        ArrayAdapter<?> adapter = (ArrayAdapter<?>) parent.getAdapter();
        PaperSize paperSize = (PaperSize) adapter.getItem(position);
        Log.i(TAG, "PaperSize = " + paperSize);

        // Stores the size first, then redraws, so the radio mark moves to the tapped cell.
        this.setPaperSize(paperSize);
        adapter.notifyDataSetChanged();

        // Clears the program-loading flag before broadcasting the job-setting update action.
        mMainActivity.setProgramLoading(false);
        Intent intent = new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING);
        mMainActivity.sendBroadcast(intent);
    }

    /**
     * The cancel check must run before the store, because cancelDefactoJob compares against the
     * still-current selection; after the store the two would always match.
     */
    private void setPaperSize(PaperSize value) {

        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

        this.cancelDefactoJob(value);
        jobSetting.setSelectedPaperSize(value);
    }

    /**
     * Cancels the defacto job when the paper size changes.
     */
    private void cancelDefactoJob(PaperSize value) {
        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        final boolean isDefactoJobEnd = jobSetting.isDefactoJobEnd();
        if (isDefactoJobEnd) {
            PaperSize current = jobSetting.getSelectedPaperSize();
            // Compares by reference, so picking the already selected size keeps the defacto job.
            // Only when the end flag is set and the size differs is the flag cleared and the copy
            // job task cancelled.
            if (value != current) {
                Log.i(TAG, "cancel defacto job, because of paperSize.");
                jobSetting.setDefactoJobEnd(false);

                CopyStateMachine copyStateMachine = this.mApplication.getStateMachine();
                copyStateMachine.cancelCopyJobTask();
            }
        }
    }

    /**
     * mItems is the same list handed to ArrayAdapter as its backing storage, so add and clear on
     * the adapter are visible through it.
     */
    private class ListItemAdapter extends ArrayAdapter<PaperSize> implements View.OnTouchListener {

        private LayoutInflater mInflater;
        private List<PaperSize> mItems;

        /** map
         *     key : PaperSize
         *     value: Drawable
         */
        private HashMap<PaperSize, Drawable> mDrawableTable = new HashMap<PaperSize, Drawable>();

        public ListItemAdapter(Context context, int resId, List<PaperSize> items) {
            super(context, resId, items);

            this.mItems = items;
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /* (非 Javadoc)
         * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.i(TAG, "getView()");
            PaperSize item = mItems.get(position);
            Log.i(TAG, "getView():item is" + item);

            // A recycled view is fully re-bound (selection, title, tag and icon), so nothing from
            // its previous size remains on screen.
            View v = convertView;
            if (v == null) {
                v = this.mInflater.inflate(R.layout.layout_list_gridivew, parent, false);
            }

            ImageView backgroundImage = (ImageView) v.findViewById(R.id.base_image);
            ImageView radioImage = (ImageView) v.findViewById(R.id.radio_button);

            TextView text_title = (TextView) v.findViewById(R.id.title);

            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
            PaperSize selectedItem = jobSetting.getSelectedPaperSize();

            // The selection is read from the holder on every bind, so notifyDataSetChanged is
            // enough to move the mark.
            Boolean isSelected = item.equals(selectedItem);
            radioImage.setSelected(isSelected);
            backgroundImage.setSelected(isSelected);

            try {
                // If the lookup returns null, indexing it throws NullPointerException, which is
                // caught and leaves the title blank.
                int[] title_list = Util.getPaperSizeResId(item, 32);

                int title_id = title_list[0];
                text_title.setText(title_id);
            } catch (NullPointerException e) {
                Log.i(TAG, "NullPointerException");
                text_title.setText("");
            }
            // The tag carries the PaperSize shown by this cell.
            v.setTag(item);

            ImageView iconImage = (ImageView) v.findViewById(R.id.icon_image);
            int icon_id = Util.getPaperSizeImageResId(item);
            Drawable drawable = this.mDrawableTable.get(item);
            if (drawable == null) {
                Resources resources = mMainActivity.getResources();
                drawable = Util.getImageDrawable(resources, icon_id);
                if (drawable != null) {
                    this.mDrawableTable.put(item, drawable);
                }
            }
            iconImage.setImageDrawable(drawable);

            return v;
        }


        /**
         * On a press-down inside an enabled parent, marks the touched ImageView as selected.
         * Returning false lets the event continue to other handlers.
         */
        @Override
        public boolean onTouch(View v, MotionEvent ev) {

            Log.i(TAG, "onTouch");
            @SuppressWarnings("deprecation")
            final int action = ev.getAction() & MotionEvent.ACTION_MASK;

            ViewGroup vg = (ViewGroup) v.getParent();
            if (vg != null) {
                boolean enable = vg.isEnabled();
                if (enable && (action == MotionEvent.ACTION_DOWN) && (v instanceof ImageView)) {
                    ((ImageView) v).setSelected(true);
                }
            }
            return false;
        }

        /**
         * @return whether the selected paper size is in the list
         */
        public boolean isSelectedItems() {
            // Membership uses equals, the same test getView uses to draw the selected state.
            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
            PaperSize selectedItem = jobSetting.getSelectedPaperSize();

            return mItems.contains(selectedItem);
        }
    }

    private class ListOnScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // A touch scroll triggers a redraw so rebound cells show the current selection.
            switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
            }
        }
    }

}
