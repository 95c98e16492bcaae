// Small working replacement for at.grabner's CircleProgressView (at.grabner:circleprogress, not
// served by Maven Central): a ring (rim) with a bar arc for the value out of maxValue.
package at.grabner.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralrobex.battery.speed.booster.security.memory.R;

/**
 * Draws the rim as a full circle and the bar clockwise from the top, covering value / maxValue of
 * it. Attributes: cpv_barColor, cpv_rimColor, cpv_barWidth, cpv_rimWidth, cpv_maxValue.
 */
public class CircleProgressView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private float maxValue = 100f;
    private float value;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        barPaint.setColor(a.getColor(R.styleable.CircleProgressView_cpv_barColor, 0xFF4FC3F7));
        rimPaint.setColor(a.getColor(R.styleable.CircleProgressView_cpv_rimColor, 0xFFE0E0E0));
        barPaint.setStrokeWidth(a.getDimension(R.styleable.CircleProgressView_cpv_barWidth, 8 * density));
        rimPaint.setStrokeWidth(a.getDimension(R.styleable.CircleProgressView_cpv_rimWidth, 8 * density));
        maxValue = a.getFloat(R.styleable.CircleProgressView_cpv_maxValue, 100f);
        a.recycle();
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        rimPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBarColor(int barColor) {
        barPaint.setColor(barColor);
        invalidate();
    }

    public void setRimColor(int rimColor) {
        rimPaint.setColor(rimColor);
        invalidate();
    }

    /**
     * Sets the value, kept within 0..maxValue.
     */
    public void setValue(float value) {
        this.value = Math.max(0f, Math.min(maxValue, value));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float inset = Math.max(barPaint.getStrokeWidth(), rimPaint.getStrokeWidth()) / 2f;
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - size) / 2f;
        circleBounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the rim and the bar are drawn here. The library's view also draws the value as text
        // in the centre by default; this stub draws no text.
        canvas.drawArc(circleBounds, 0f, 360f, false, rimPaint);
        if (maxValue > 0f && value > 0f) {
            canvas.drawArc(circleBounds, -90f, 360f * value / maxValue, false, barPaint);
        }
    }
}
