/*
 * Supplies the toolbar action view for streaming: it inflates a single icon whose click opens a
 * StreamingDialogFragment. The context given to the constructor is later cast to MainActivity, so
 * the provider must be built with that activity.
 */
package net.renvivex.android.bo.activity.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ActionProvider;

import net.renvivex.android.bo.activity.MainActivity;
import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.fragment.StreamingDialogFragment;

public class StreamingActionProvider extends ActionProvider {

    Context mContext;

    public StreamingActionProvider(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateActionView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.icon_streaming, null);
        ImageView streamingIcon = (ImageView) v.findViewById(R.id.streaming_icon);
        streamingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayStreamingDialog();
            }
        });
        return v;
    }

    private void displayStreamingDialog() {
        StreamingDialogFragment dialog = new StreamingDialogFragment();
        // The dialog goes through the activity's framework fragment manager under the tag
        // "streaming", so it can be found again by that tag.
        dialog.show(((MainActivity) mContext).getFragmentManager(), "streaming");
    }
}
