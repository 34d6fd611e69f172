/*
 * Builds a layered photo-editing surface: a picture view at the bottom, a filter view over it and
 * a brush drawing view on top, with both overlays pinned to the picture's top and bottom edges.
 * Every constructor funnels into initView, which creates the three children, optionally loads the
 * picture from the photo_src XML attribute and adds them in stacking order. setFilterEffect copies
 * the current source bitmap into the filter view, shows it and asks it to render.
 * requestFilteredImage uses the filter view's visibility as the mode flag: if it is shown, the
 * filtered result comes back later through a FilteredBitmapListener; otherwise the source bitmap
 * is handed to the callback at once.
 */
package speedy.funnystickers.photoeditor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import speedy.funnystickers.R;
import app.photoeditor.BitmapResultCallback;
import app.photoeditor.BrushDrawingView;
import app.photoeditor.CustomEffect;
import app.photoeditor.FilteredBitmapListener;
import app.photoeditor.ImageFilterView;
import app.photoeditor.PhotoFilter;
import app.photoeditor.SourceImageListener;
import app.photoeditor.SourceImageView;

public class PhotoEditorView extends RelativeLayout {

    /**
     * The three child layers are public and are assigned only in initView.
     */
    public BrushDrawingView brushDrawingView;
    public SourceImageView source;
    public ImageFilterView filterView;

    /**
     * With no attributes there is no XML picture to load, so initView gets null and skips the
     * styled-attribute lookup.
     */
    public PhotoEditorView(Context context) {
        super(context);
        initView(null);
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    public static ImageFilterView getFilterView(PhotoEditorView view) {
        return view.filterView;
    }

    public static SourceImageView getSourceImage(PhotoEditorView view) {
        return view.source;
    }

    public BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }

    /**
     * <p>
     * This ImageView will load image to edit
     * </p>
     */
    public ImageView getSource() {
        return source;
    }

    /***
     * This will add image filter to source image
     *
     * @param filterType : {@link PhotoFilter}
     */
    public void setFilterEffect(PhotoFilter filterType) {
        // The bitmap is re-read from the source on each call, so the filter always works on the
        // picture currently shown rather than on an earlier one.
        filterView.setVisibility(VISIBLE);
        filterView.setSourceBitmap(source.getBitmap());
        filterView.photoFilter = filterType;
        filterView.requestRender();
    }

    public void setFilterEffect(CustomEffect customEffect) {
        filterView.setVisibility(VISIBLE);
        filterView.setSourceBitmap(source.getBitmap());
        filterView.requestRender();
    }

    public final void initView(AttributeSet attrs) {
        source = new SourceImageView(getContext());
        // The ids 1, 2 and 3 are what the ALIGN_TOP and ALIGN_BOTTOM rules below refer to; both
        // overlays align to id 1, so changing the source id breaks their vertical alignment.
        source.setId(1);
        source.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams imgSrcParam =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgSrcParam.addRule(CENTER_IN_PARENT, TRUE);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PhotoEditorView);
            // A missing attribute gives null, and the source is then left empty.
            Drawable imgSrcDrawable = a.getDrawable(R.styleable.PhotoEditorView_photo_src);
            if (imgSrcDrawable != null) {
                source.setImageDrawable(imgSrcDrawable);
            }
            // The TypedArray has to be recycled once the drawable has been read.
            a.recycle();
        }

        brushDrawingView = new BrushDrawingView(getContext());
        // The brush layer starts as GONE, so it takes no layout space and draws nothing until
        // another class makes it visible.
        brushDrawingView.setVisibility(GONE);
        brushDrawingView.setId(2);
        RelativeLayout.LayoutParams brushLayoutParam =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        brushLayoutParam.addRule(CENTER_IN_PARENT, TRUE);
        brushLayoutParam.addRule(ALIGN_TOP, 1);
        brushLayoutParam.addRule(ALIGN_BOTTOM, 1);

        filterView = new ImageFilterView(getContext());
        filterView.setId(3);
        filterView.setVisibility(GONE);
        RelativeLayout.LayoutParams filterLayoutParam =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterLayoutParam.addRule(CENTER_IN_PARENT, TRUE);
        filterLayoutParam.addRule(ALIGN_TOP, 1);
        filterLayoutParam.addRule(ALIGN_BOTTOM, 1);
        // The listener is given this whole view rather than only the source image.
        source.listener = new SourceImageListener(this);

        //Image Source
        addView(source, imgSrcParam);
        //Filter view and brush drawing view
        addView(filterView,filterLayoutParam);
        // RelativeLayout draws later children above earlier ones, so this order puts the brush
        // above the filter and the filter above the picture.
        addView(brushDrawingView,brushLayoutParam);


    }

    // delivers the filtered bitmap while the filter view is shown, otherwise the source bitmap
    public void requestFilteredImage(final BitmapResultCallback callback) {
        if (filterView.getVisibility() == VISIBLE) {
            filterView.saveListener = new FilteredBitmapListener(this, callback);
            // The result arrives asynchronously: the flag asks the next render to save its output,
            // and the saved bitmap reaches the callback through the listener, not before this
            // method returns.
            filterView.saveRequested = true;
            filterView.requestRender();
        } else callback.onBitmapReady(source.getBitmap());
    }
}
