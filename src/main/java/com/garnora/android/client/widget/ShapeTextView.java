package com.garnora.android.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnora.android.client.R;

/**
 * TextView that draws its own rounded-rectangle background from layout attributes
 * (stv_radius, stv_solidColor, stv_strokeColor, stv_strokeWidth), so button-like labels such as
 * the StateView retry button need no shape drawable. Without any of those attributes the
 * background from the layout is kept.
 */
public class ShapeTextView extends TextView {

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView, defStyleAttr, 0);
        boolean hasShape = a.hasValue(R.styleable.ShapeTextView_stv_radius)
                || a.hasValue(R.styleable.ShapeTextView_stv_solidColor)
                || a.hasValue(R.styleable.ShapeTextView_stv_strokeColor)
                || a.hasValue(R.styleable.ShapeTextView_stv_strokeWidth);
        if (hasShape) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setCornerRadius(a.getDimension(R.styleable.ShapeTextView_stv_radius, 0));
            shape.setColor(a.getColor(R.styleable.ShapeTextView_stv_solidColor, 0));
            int strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeTextView_stv_strokeWidth, 0);
            if (strokeWidth > 0) {
                shape.setStroke(strokeWidth, a.getColor(R.styleable.ShapeTextView_stv_strokeColor, 0));
            }
            setBackgroundDrawable(shape);
        }
        a.recycle();
    }
}
