/*
 * Lists the original orientation choices, READABLE and UNREADABLE, filtered by what the job
 * setting holder supports, and stores the tapped one back into the holder. attach wires the OK
 * button and list, fills the adapter, then reapplies the holder's current value, which also sets
 * the preview image. A tap on an enabled row updates the holder, the preview and the radio marks,
 * then broadcasts a job-setting update. A row's enabled state depends only on the holder's
 * isEnabled rule. detach empties the adapter and sets a flag that turns later clicks into no-ops.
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
import java.util.Set;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.activity.DialogUtil;
import jp.co.velralio.advop.simplecopy.activity.MainActivity;
import jp.co.velralio.advop.simplecopy.activity.ViewBehavior;
import jp.co.velralio.advop.simplecopy.application.Buzzer;
import jp.co.velralio.advop.simplecopy.application.JobSettingDataHolder;
import jp.co.velralio.advop.simplecopy.application.SimpleCopyApplication;
import jp.co.velralio.advop.ssdk.function.copy.attribute.standard.OriginalOrientation;

/**
 * OriginalOrientationScreenクラス
 * 
 */
public class OriginalOrientationScreen implements ViewBehavior, View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "KC:OrgOriScr";

    /**
     * Fixes the display order. Only these two values can ever be listed.
     */
    private static final OriginalOrientation[] SETTING_LIST = new OriginalOrientation[] {
        OriginalOrientation.READABLE,
        OriginalOrientation.UNREADABLE};

    private SimpleCopyApplication mApplication = null;
    private MainActivity mMainActivity = null;
    private ImageView mRImageView = null;
    private Button mOkButton = null;
    private ListView mListView = null;
    private ListItemAdapter mAdapter;
    private OriginalOrientation mSelectedItem;

    /**
     * Set in detach and never reset. onClick and onItemClick check it and return early.
     */
    private Boolean mIsDestroyed = false;

    /**
     * コンストラクタ
     * 
     * @param activity
     *            メインアクティビティ
     */
    public OriginalOrientationScreen(Activity activity) {
        Log.i(TAG, "OriginalOrientationScreen()");
        mApplication = (SimpleCopyApplication)activity.getApplication();
        mMainActivity = (MainActivity)activity;
    }

    @Override
    public void attach(View view) {
        Log.i(TAG, "attach()");
        // Must be looked up before setOriginalOrientation runs at the end of attach, because that
        // method sets this view's image.
        mRImageView = (ImageView) view.findViewById(R.id.originalorientation_r_imageview);
        mOkButton = (Button)view.findViewById(R.id.originalorientation_ok_button);
        mOkButton.setOnClickListener(this);

        mListView = (ListView)view.findViewById(R.id.originalorientation_listview);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(new ListOnScrollListener());

        mAdapter = new ListItemAdapter(mMainActivity, 0, new ArrayList<OriginalOrientation>());
        mListView.setAdapter(mAdapter);

        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        setSupportedOrignalOrientation(jobSetting.getSupportedOriginalOrientation());
        // Writes the current value back to the holder unchanged. Unlike the duplex screen, no job
        // is cancelled on any change.
        setOriginalOrientation(jobSetting.getSelectedOriginalOrientation());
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

    private void setSupportedOrignalOrientation(Set<OriginalOrientation> table) {
        mAdapter.clear();
        for (OriginalOrientation value : SETTING_LIST) {
            if (table.contains(value)) {
                mAdapter.add(value);
            }
        }
    }

    private void setOriginalOrientation(OriginalOrientation value) {
        JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();
        jobSetting.setSelectedOriginalOrientation(value);
        mSelectedItem = value;
        // The preview image is the first id from getAttributeResId(value, 1), so the result must
        // have at least one entry.
        mRImageView.setImageResource(JobSettingDataHolder
                .getAttributeResId(value, 1)[0]);
    }

    /**
     * 「OK」ボタンのクリック
     */
    @Override
    public void onClick(View v) {

        if (mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }

        // Only the OK button is handled. Any other view id is logged and ignored.
        switch (v.getId()) {
        case R.id.originalorientation_ok_button:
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
     * リストビュークリック処理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "click listView :id = " + position);

        if (mIsDestroyed) {
            Log.e(TAG, "screen destroyed");
            return;
        }

        // Disabled rows still report clicks, so this check is what blocks choosing a value the
        // holder rejects.
        if (view.isEnabled()) {
            Buzzer.onBuzzer(Buzzer.TYPE_ACK);
            ArrayAdapter<?> adapter = (ArrayAdapter<?>)parent.getAdapter();
            OriginalOrientation item = (OriginalOrientation)adapter.getItem(position);
            // Updates the holder, mSelectedItem and the preview image. The notify on the next line
            // redraws the radio marks.
            setOriginalOrientation(item);
            adapter.notifyDataSetChanged();

            // ローディング画面（クルクル）の表示を無効にする
            mMainActivity.setProgramLoading(false);

            // ジョブ設定の更新を通知する
            mMainActivity.sendBroadcast(new Intent(DialogUtil.INTENT_ACTION_UPDATE_JOB_SETTING));
        }
    }

    /**
     * Redraws the rows when a touch scroll starts, so their enabled state follows the holder's
     * current rules.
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

    private class ListItemAdapter extends ArrayAdapter<OriginalOrientation> implements View.OnTouchListener {

        private List<OriginalOrientation> items;
        private LayoutInflater inflater;

        public ListItemAdapter(Context context, int resID, List<OriginalOrientation> items) {
            super(context, resID, items);
            this.items = items;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused. Selection, text and enabled state are all set again below,
            // so nothing carries over from the previous item.
            View v = convertView;

            if (v == null) {
                v = inflater.inflate(R.layout.layout_list_originalorientation, null);
            }

            OriginalOrientation item = items.get(position);

            // 項目リスト背景
            ImageView backgroundImage =
                (ImageView)v.findViewById(R.id.originalorientation_list_background_imageview);

            // 選択された項目のラジオボタンに丸を表示
            // 未選択のときは"白抜きの丸"表示にする
            ImageView radioImage =
                (ImageView)v.findViewById(R.id.originalorientation_list_radio_imageview);

            if (item.equals(mSelectedItem)) {
                // 選択された項目の背景を選択状態にする
                backgroundImage.setSelected(true);
                radioImage.setImageResource(R.drawable.com_icon_raio_w);
            } else {
                backgroundImage.setSelected(false);
                radioImage.setImageResource(R.drawable.com_icon_raio_n);
            }

            // 項目名をリストに設定
            TextView text = (TextView)v.findViewById(R.id.originalorientation_list_textview);
            // The label is the first id from getAttributeResId(item, 16).
            text.setText(JobSettingDataHolder
                .getAttributeResId(item, 16)[0]);

            JobSettingDataHolder jobSetting = mApplication.getJobSettingHolder();

            // Unlike the duplex list, no paper tray or machine status check applies here.
            boolean enabled = jobSetting.isEnabled(item);

            if (enabled) {
                v.setEnabled(true);
                backgroundImage.setEnabled(true);
                v.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_normal));
            } else {
                v.setEnabled(false);
                backgroundImage.setEnabled(false);
                v.setAnimation(AnimationUtils.loadAnimation(mMainActivity, R.anim.alpha_animation_disabled));
            }

            return v;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Masks out the pointer index bits so that only the action type is compared. The
            // method always returns false, so the touch goes on to normal click handling.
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
