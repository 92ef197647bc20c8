/*
 * Reuses the frame adapter's inflation, decoding and click handling by handing it an
 * ItemClickFrame that forwards each tapped position to the ItemClickSticker unchanged.
 */
package talvotia.lovephotoframe.Adapter;

import android.content.Context;

import java.util.ArrayList;

import talvotia.lovephotoframe.Interface.ItemClickFrame;
import talvotia.lovephotoframe.Interface.ItemClickSticker;

/**
 * The frame list's thumbnails, with a tap on item N passed on as setOnClickSticker(N).
 */
public class MyStickerAdapter extends MyFrameAdapter {

    /**
     * The parameter is final so that the anonymous callback can capture it.
     */
    public MyStickerAdapter(Context context, ArrayList<String> assetlist, final ItemClickSticker itemClickSticker) {
        super(context, assetlist, new ItemClickFrame() {
            @Override
            public void setOnClickFrame(int position) {
                itemClickSticker.setOnClickSticker(position);
            }
        });
    }
}
