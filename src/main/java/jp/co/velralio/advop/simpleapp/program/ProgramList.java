package jp.co.velralio.advop.simpleapp.program;

import android.graphics.Bitmap;
import android.os.Bundle;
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
import jp.co.velralio.advop.ssdk.function.common.impl.ProgramInfoManager;

/**
 * The program list: one cell per program number with its name and icon, or the "not
 * registered" label. Registering, editing and calling differ in their title and in what a
 * chosen cell does. The ok button closes the activity.
 */
abstract class ProgramList extends Screen {

    private final Bundle[] mPrograms;

    private ProgramAdapter mAdapter;

    ProgramList(ScreenId id, ScreenManager screenManager, RelativeLayout base) {
        super(id, screenManager, base);
        mPrograms = new Bundle[screenManager.getProgramManager().getProgramCount()];
    }

    /** @return the title text */
    protected abstract int getTitleId();

    /** @return the guidance text */
    protected abstract int getGuidanceId();

    /**
     * A cell was chosen (the touch lock is taken).
     *
     * @param progNo the program number
     * @param program the program, or null for an empty number
     */
    protected abstract void onProgramSelected(int progNo, Bundle program);

    @Override
    protected int getLayoutId() {
        return R.layout.program_list;
    }

    @Override
    protected void onEntry(View view) {
        ((TextView) view.findViewById(R.id.program_list_title)).setText(getTitleId());
        ((TextView) view.findViewById(R.id.program_list_guidance)).setText(getGuidanceId());

        load();
        mAdapter = new ProgramAdapter();
        GridView grid = (GridView) view.findViewById(R.id.program_list_gridview);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (!lockTouch()) {
                    return;
                }
                onProgramSelected(position + 1, mPrograms[position]);
            }
        });

        view.findViewById(R.id.program_list_ok_button_base).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!lockTouch()) {
                    return;
                }
                Buzzer.play(0);
                mScreenManager.closeScreen(ScreenId.ALL);
            }
        });
    }

    @Override
    protected void onUpdate(Bundle params) {
        // Every result may have changed a program: read the list again.
        load();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @return the program of the number as last read, or null
     */
    protected Bundle getProgram(int progNo) {
        return mPrograms[progNo - 1];
    }

    private void load() {
        ProgramManager manager = mScreenManager.getProgramManager();
        for (int i = 0; i < mPrograms.length; i++) {
            mPrograms[i] = (manager != null) ? manager.getProgram(i + 1) : null;
        }
    }

    private class ProgramAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPrograms.length;
        }

        @Override
        public Object getItem(int position) {
            return mPrograms[position];
        }

        @Override
        public long getItemId(int position) {
            return position + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                v = LayoutInflater.from(mContext).inflate(R.layout.program_list_item, parent, false);
            }
            int progNo = position + 1;
            Bundle program = mPrograms[position];
            ((TextView) v.findViewById(R.id.program_no)).setText(String.valueOf(progNo));
            TextView name = (TextView) v.findViewById(R.id.program_name);
            ImageView icon = (ImageView) v.findViewById(R.id.program_icon);
            if (program == null) {
                name.setText(R.string.txid_cmn_b_unregisted_program);
                icon.setImageDrawable(null);
            } else {
                name.setText(program.getString(ProgramInfoManager.INFO_NAME));
                Bitmap bitmap = ProgramManager.getIcon(program);
                if (bitmap != null) {
                    icon.setImageBitmap(bitmap);
                } else {
                    icon.setImageResource(mScreenManager.getDefaultIcon(progNo));
                }
            }
            return v;
        }
    }
}
