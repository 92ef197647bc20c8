/*
 * MyStickerAdapter forwards each thumbnail tap here, passing the position through unchanged.
 */
package talvotia.lovephotoframe.Interface;

/**
 * Told which sticker of the list was tapped.
 */
public interface ItemClickSticker {
    void setOnClickSticker(int position);
}
