/*
 * MyFrameAdapter calls this with the holder's adapter position at tap time.
 */
package talvotia.lovephotoframe.Interface;

/**
 * Told which frame of the list was tapped.
 */
public interface ItemClickFrame {
    void setOnClickFrame(int position);
}
