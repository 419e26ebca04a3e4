/*
 * Shows the copy job's duplex choices as a radio-style list and writes the chosen one back to the
 * application's job setting holder. attach wires the back button and list, fills the adapter with
 * the SETTING_LIST entries the holder reports as supported, and records the current selection. A
 * tap on an enabled row stores the new value, cancels the copy job task if the holder's
 * defacto-job flag is set and the value changed, redraws the list and broadcasts a job-setting
 * update. Each row's enabled state comes from the holder's rules and from duplex limits of the
 * selected paper tray. detach empties the adapter and sets a flag that turns later clicks into
 * no-ops.
 */
package jp.co.velralio.advop.simplecopy.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.ClickBackListener;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.CopyStateMachine;
import jp.co.velralio.advop.simplecopy.application.Duplex;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.MachineStatus;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.PaperTray;
import jp.co.velralio.ssdk.sample.wrapper.rws.status.GetTraysResponseBody;

/**
 * DuplexScreenクラス
 * 
 */
public class DuplexScreen implements ViewBehavior, View.OnClickListener, AdapterView.OnItemClickListener,
        ClickBackListener {
    private static final String TAG = "KC:DpxScr";

    /**
     * The array order is the display order. setSupportedDuplex only filters this array, so a
     * supported value missing from it never appears in the list.
     */
    private static final Duplex[] SETTING_LIST = new Duplex[] {
        Duplex.NONE,
        Duplex.TOP_TO_TOP,
        Duplex.TOP_TO_BOTTOM,
        Duplex.DUPLEX_TOP_TO_TOP,
        Duplex.CHANGE_TOP_TO_BOTTOM,
        Duplex.CHANGE_TOP_TO_TOP,
        Duplex.DUPLEX_TOP_TO_BOTTOM,
    };

    private SimpleCopyApplication mApplication = null;
    private MainActivity mMainActivity = null;
    private Button mBackButton = null;
    private ListView mListView = null;
    /**
     * Created in attach. update, detach and the scroll listener all use it, so they depend on
     * attach having run first.
     */
    private ListItemAdapter mAdapter;
    /**
     * Compared in getView to mark the selected row's radio. cancelDefactoJob also compares against
     * it to tell whether the selection really changed.
     */
    private Duplex mSelectedItem;

    /**
     * Set in detach and never reset, so an instance is not reusable after detach.
     */
    private Boolean mIsDestroyed = false;

    /**
     * コンストラクタ
     * 
     * @param activity
     *            メインアクティビティ
     */
    public DuplexScreen(Activity activity) {
        Log.i(TAG, "DuplexScreen()");
        mApplication = (SimpleCopyApplication)activity.getApplication();
        mMainActivity = (MainActivity)activity;
    }

    @Override
    public void attach(View view) {
        Log.i(TAG, "attach()");

        mBackButton = (Button)view.findViewById(R.id.duplex_back_button);
        // set listener
        mBackButton.setOnClickListener(this);

        mListView = (ListView)view.findViewById(R.id.duplex_listview);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(new ListOnScrollListener());
        mListView.setVerticalFadingEdgeEnabled(true);

        // The adapter starts with an empty list. Because ArrayAdapter keeps the passed list as its
        // backing store, the items field of ListItemAdapter sees the later add and clear calls.
        mAdapter = new ListItemAdapter(mMainActivity, 0, new ArrayList<Duplex>());
        mListView.setAdapter(mAdapter);

        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        setSupportedDuplex(jobSetting.getSupportedDuplex());
        Duplex duplex = jobSetting.getSelectedDuplex();
        // mSelectedItem is set before setDuplex so that cancelDefactoJob sees no change on attach
        // and never cancels a job just because the screen opened.
        mSelectedItem = duplex;
        setDuplex(duplex);
    }

    @Override
    public void detach() {
        Log.i(TAG, "detach()");
        mAdapter.clear();
        mIsDestroyed = true;
    }

    @Override
    public void update(Object param) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps SETTING_LIST order whatever the set's order. For example, {TOP_TO_BOTTOM, NONE} yields
     * NONE then TOP_TO_BOTTOM, and an empty set leaves the list empty.
     */
    private void setSupportedDuplex(Set<Duplex> table) {
        mAdapter.clear();
        for (Duplex value : SETTING_LIST) {
            if (table.contains(value)) {
                mAdapter.add(value);
            }
        }
    }

    private void setDuplex(Duplex value) {
        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        // This must run before mSelectedItem is overwritten, because it compares the new value
        // with the previous selection.
        cancelDefactoJob(value);
        jobSetting.setSelectedDuplex(value);
        mSelectedItem = value;
    }

    /*
     * 仮ジョブ中にDpxを変更されたら仮ジョブをキャンセル。
     */
    private void cancelDefactoJob(Duplex value) {
        boolean isDefactoJobEnd = mApplication.getJobSettingHolder()
            .isDefactoJobEnd();
        // For example, going from TOP_TO_TOP to NONE while the flag is true clears the flag and
        // cancels the job task. Tapping the already selected value does nothing here.
        if (isDefactoJobEnd && value != mSelectedItem) {
            Log.i(TAG, "cancel defacto job, because of duplex.");
            mApplication.getJobSettingHolder().setDefactoJobEnd(false);
            CopyStateMachine copyStateMachine = mApplication.getStateMachine();
            copyStateMachine.cancelCopyJobTask();
        }
    }

    /**
     * 「<back」ボタンのクリック
     */
    @Override
    public void onClick(View v) {

        if (mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }

        switch (v.getId()) {
        case R.id.duplex_back_button:
            Log.i(TAG, "back button click");

            Buzzer.onBuzzer(Buzzer.TYPE_ACK);
            mMainActivity.showParentView();
            break;
        default:
            Log.e(TAG, "Invalid button is pressed");
            break;
        }
    }

    /**
     * Always reports the back key as handled. After detach, onClick only logs and returns.
     */
    @Override
    public boolean onClickBack() {
        onClick(mBackButton);
        return true;
    }

    /**
     * リストビュークリック処理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "click listView :id = " + position);

        if (mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }

        // Rows disabled in getView still deliver clicks, so this check is what keeps a forbidden
        // value from being chosen.
        if (view.isEnabled()) {
            Buzzer.onBuzzer(Buzzer.TYPE_ACK);
            ArrayAdapter<?> adapter = (ArrayAdapter<?>)parent.getAdapter();
            // setDuplex updates both the holder and mSelectedItem. notifyDataSetChanged then
            // re-runs getView so the radio mark moves to the new row.
            setDuplex((Duplex)adapter.getItem(position));
            adapter.notifyDataSetChanged();

            // ローディング画面（クルクル）の表示を無効にする
            mMainActivity.setProgramLoading(false);

            // ジョブ設定の更新を通知する
            mMainActivity.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
        }
    }

    /**
     * On the start of a touch scroll, redraws the rows so their enabled and selected state
     * reflects the holder and machine status at that moment.
     */
    private class ListOnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // ユーザーがスクロールを開始したとき
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // nop
        }
    }

    private class ListItemAdapter extends ArrayAdapter<Duplex> implements View.OnTouchListener {

        private List<Duplex> items;
        private LayoutInflater inflater;

        public ListItemAdapter(Context context, int resID, List<Duplex> items) {
            super(context, resID, items);
            this.items = items;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row is reused as is. Every enabled, selected, text and visibility
            // property is set again below, so no state from an earlier item remains.
            View v = convertView;

            if (v == null) {
                v = inflater.inflate(R.layout.layout_list_duplex, null);
            }

            Duplex item = items.get(position);

            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

            ImageView backgroundImage = (ImageView)v.findViewById(R.id.duplex_list_background_imageview);
            ImageView radioImage = (ImageView)v.findViewById(R.id.duplex_list_radio);

            // Starts enabled. Each check below can only turn it off, never back on.
            boolean bItemEnable = true;
            // 基本条件で対応不可の場合、選択できない
            if (!jobSetting.isEnabled(item)) {
                bItemEnable = false;
            }
            MachineStatus machineState = mApplication.getMachineStatus();
            Map<PaperTray, GetTraysResponseBody.InputTrays> trays = machineState.getSupportedTrayStatus();
            // 選択されている給紙口
            PaperTray paperTray = jobSetting.getSelectedPaperTray();
            // Switching duplex off is never limited by the paper tray.
            if (!Duplex.NONE.equals(item)) {
                // With automatic tray selection, the machine status decides using the whole set of
                // supported trays rather than a single tray.
                if (PaperTray.AUTO.equals(paperTray)) {
                    // Dpxちゃんとのオート給紙口チェック
                    Set<PaperTray> supportedPaperTrays = jobSetting.getSupportedPaperTray();
                    if (machineState.getIsDpxForbiddenAutoTrays(supportedPaperTrays)) {
                        bItemEnable = false;
                    }
                } else {
                    try {
                        // A tray missing from the status map gives null and leaves the row
                        // enabled. A NullPointerException, for example from a null map, is
                        // swallowed with the same result.
                        GetTraysResponseBody.InputTrays trayInfo = trays.get(paperTray);
                        if (trayInfo != null) {
                            boolean dpxForbidden = jobSetting.isDpxForbidden(trayInfo);
                            if(dpxForbidden == true) {
                                bItemEnable = false;   
                            }
                        }
                    } catch (NullPointerException e) {
                        // ステータス取れない場合は何もしない
                    }
                }
            }

            if (bItemEnable) {
                v.setEnabled(true);
                backgroundImage.setEnabled(true);
                v.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_normal));
            } else {
                v.setEnabled(false);
                backgroundImage.setEnabled(false);
                v.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_disabled));
            }

            // Uses equals, so a null mSelectedItem leaves every row unselected.
            if (item.equals(mSelectedItem)) {
                // 選択された項目のラジオボタンを選択表示にする
                backgroundImage.setSelected(true);
                radioImage.setImageResource(R.drawable.com_icon_raio_w);
            } else {
                backgroundImage.setSelected(false);
                radioImage.setImageResource(R.drawable.com_icon_raio_n);
            }

            // 項目名をリストに設定
            View layout1Line = v.findViewById(R.id.duplex_list_1line_layout);
            View layout2Line = v.findViewById(R.id.duplex_list_2line_layout);
            // NONE uses the one-line label. Every other value shows the original side and the
            // print side in two columns of up to two lines each.
            if (Duplex.NONE.equals(item)) {
                TextView duplex = (TextView)v.findViewById(R.id.duplex_list_1line_textview);
                duplex.setText(R.string.txid_duplex_off);
                layout1Line.setVisibility(View.VISIBLE);
                layout2Line.setVisibility(View.INVISIBLE);
            } else {
                TextView[] orginalSide = new TextView[2];
                orginalSide[0] = (TextView)v.findViewById(R.id.duplex_list_left2line1_textview);
                orginalSide[1] = (TextView)v.findViewById(R.id.duplex_list_left2line2_textview);
                // Only the first two ids returned are shown. A missing line is set to empty text,
                // so for a one-entry result the second line of a recycled row is blanked.
                int[] originalSideId = JobSettingDataHolder
                    .getAttributeResId(item.getOriginalSide(), 8);
                for (int i = 0; i < 2; i++) {
                    if (i < originalSideId.length) {
                        orginalSide[i].setText(originalSideId[i]);
                    } else {
                        orginalSide[i].setText("");
                    }
                }

                TextView[] printSide = new TextView[2];
                printSide[0] = (TextView)v.findViewById(R.id.duplex_list_right2line1_textview);
                printSide[1] = (TextView)v.findViewById(R.id.duplex_list_right2line2_textview);
                int[] printSideId = JobSettingDataHolder
                    .getAttributeResId(item.getPrintSide(), 8);
                for (int i = 0; i < 2; i++) {
                    if (i < printSideId.length) {
                        printSide[i].setText(printSideId[i]);
                    } else {
                        printSide[i].setText("");
                    }
                }
                layout1Line.setVisibility(View.INVISIBLE);
                layout2Line.setVisibility(View.VISIBLE);
            }
            ImageView iconImage = (ImageView)v.findViewById(R.id.duplex_list_icon);
            // Requires getAttributeResId(item, 4) to return at least one id; only the first is
            // used as the row icon.
            iconImage
                .setImageResource(JobSettingDataHolder
                    .getAttributeResId(item, 4)[0]);

            return v;
        }

        /**
         * Always returns false so the touch is not consumed and normal click handling still runs.
         * On press it only marks an ImageView selected, and only when its parent is enabled.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction() & MotionEvent.ACTION_MASK;

            // 親ViewがDisableになっていたら何もしない
            if ((v.getParent() == null) || !((ViewGroup)v.getParent()).isEnabled()) {
                return false;
            }

            if (action == MotionEvent.ACTION_DOWN) {
                if (v instanceof ImageView) {
                    ((ImageView)v).setSelected(true);
                }
            }

            return false;
        }
    }
}
