/*
 * Inflates one item_asset view per entry and, on every bind, decodes the asset at that path on the
 * calling thread. The click listener is attached at bind time and reports the holder's adapter
 * position as it is when the tap happens, which is the current index or RecyclerView.NO_POSITION
 * while the item is being removed. The root of item_asset must be an ImageView.
 */
package talvotia.lovephotoframe.Adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import talvotia.lovephotoframe.Interface.ItemClickFrame;
import talvotia.lovephotoframe.R;

/**
 * Shows each asset path of the list as a thumbnail. A tap on item N calls setOnClickFrame(N).
 */
public class MyFrameAdapter extends RecyclerView.Adapter<MyFrameAdapter.Holder> {

    private Context context;
    /**
     * Paths relative to the assets root. The list is kept by reference, so the caller's later
     * changes show after a notify call.
     */
    private ArrayList<String> assetlist;
    private ItemClickFrame itemClickFrame;

    public MyFrameAdapter(Context context, ArrayList<String> assetlist, ItemClickFrame itemClickFrame) {
        this.context = context;
        this.assetlist = assetlist;
        this.itemClickFrame = itemClickFrame;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_asset, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // try-with-resources closes the stream even when decoding fails. On an IOException only
        // the trace is printed, and a recycled view keeps whatever bitmap it last showed.
        try (InputStream istr = context.getAssets().open(assetlist.get(position))) {
            holder.image.setImageBitmap(BitmapFactory.decodeStream(istr));
        } catch (IOException e) {
            e.printStackTrace();
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it stays right
                // after items above shift.
                itemClickFrame.setOnClickFrame(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return assetlist.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        Holder(View itemView) {
            super(itemView);
            // The cast needs item_asset's root to be an ImageView; any other root throws
            // ClassCastException.
            image = (ImageView) itemView;
        }
    }
}
