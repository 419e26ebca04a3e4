/*
 * Offers the preset program icons plus one last cell for picking an image from the SD card. The
 * preset count is read from the typed array on entry, and both the adapter and the click handler
 * use it to tell the two kinds of cell apart. A click closes this screen and then either stores
 * the chosen default icon's id or starts the gallery. Touch is turned back on afterwards in both
 * cases.
 */
package jp.co.velralio.advop.simpleapp.program;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.velralio.advop.simplecopy.R;
import jp.co.velralio.advop.simplecopy.application.Buzzer;

/**
 * Icon selection of the program to register: the app's preset icons
 * (R.array.sys_icon_appsimpro_default) and, last, the entry that picks an image from the SD card
 * in the gallery. A chosen icon goes to the register screen underneath; the back button returns
 * to it.
 */
class ProgramIconSelect extends Screen {

    /**
     * Set in onEntry before the adapter is attached. With zero presets only the gallery cell
     * remains, at position 0.
     */
    private int mPresetCount;

    ProgramIconSelect(ScreenManager screenManager, RelativeLayout base) {
        super(ScreenId.PROGRAM_ICONSELECT, screenManager, base);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.program_icon_list;
    }

    @Override
    protected void onEntry(View view) {
        // The array is read only for its length and recycled at once. The images themselves come
        // from getDefaultIcon.
        TypedArray presets = mContext.getResources().obtainTypedArray(R.array.sys_icon_appsimpro_default);
        mPresetCount = presets.length();
        presets.recycle();

        GridView grid = (GridView) view.findViewById(R.id.program_icon_list_gridview);
        grid.setAdapter(new IconAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!lockTouch()) {
                    return;
                }
                Buzzer.play(0);
                mScreenManager.closeScreen(getId());
                // With 4 presets, positions 0–3 give the default icons of numbers 1–4, and
                // position 4 opens the gallery.
                if (position < mPresetCount) {
                    // The preset icons are the default icons of the program numbers 1, 2, ...
                    mScreenManager.setSelectedIconId(mScreenManager.getDefaultIcon(position + 1));
                } else {
                    mScreenManager.startGallery();
                }
                // Runs after either branch, so touch is re-enabled for both the preset and the
                // gallery path.
                mScreenManager.setTouchable(true);
            }
        });

        closeOnClick(view.findViewById(R.id.program_icon_list_back_button_base));
    }

    private class IconAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One more than the presets, for the gallery entry placed last.
            return mPresetCount + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both branches below set the image and the text, so a recycled cell never keeps the
            // previous cell's icon or label.
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.program_icon_list_item_, parent, false);
            }
            ImageView icon = (ImageView) v.findViewById(R.id.program_icon);
            TextView name = (TextView) v.findViewById(R.id.program_name);
            if (position < mPresetCount) {
                icon.setImageResource(mScreenManager.getDefaultIcon(position + 1));
                name.setText(null);
            } else {
                icon.setImageDrawable(null);
                name.setText(R.string.txid_cmn_b_chose_program_icon_from_sd);
            }
            return v;
        }
    }
}
