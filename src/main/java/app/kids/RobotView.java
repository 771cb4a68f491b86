package app.kids;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * The robot's board: square cells centred in the view, walls, the battery, and the robot as a
 * round body with a pointer showing the way it faces.
 */
public final class RobotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private RobotLevel level;
    private int robotRow;
    private int robotCol;
    private int robotFacing;

    public RobotView(Context context) {
        super(context);
    }

    /** Shows the level with the robot at (row, col) facing {@code facing}, and redraws. */
    public final void setRobotState(RobotLevel level, int row, int col, int facing) {
        this.level = level;
        this.robotRow = row;
        this.robotCol = col;
        this.robotFacing = facing;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RobotLevel lvl = level;
        if (lvl == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float cell = Math.min(getWidth() / (float) lvl.cols, getHeight() / (float) lvl.rows);
        float left = (getWidth() - cell * lvl.cols) / 2f;
        float top = (getHeight() - cell * lvl.rows) / 2f;
        float gap = cell * 0.06f;
        for (int r = 0; r < lvl.rows; r++) {
            for (int c = 0; c < lvl.cols; c++) {
                boolean wall = lvl.walls.contains(new RobotCell(r, c));
                // Walls are dark, free cells light.
                paint.setColor(wall ? -12434878 : -1);
                rect.set(left + c * cell + gap, top + r * cell + gap, left + (c + 1) * cell - gap, top + (r + 1) * cell - gap);
                canvas.drawRoundRect(rect, cell * 0.15f, cell * 0.15f, paint);
            }
        }
        drawBattery(canvas, left + lvl.battery.col * cell, top + lvl.battery.row * cell, cell);
        drawRobot(canvas, left + robotCol * cell + cell / 2f, top + robotRow * cell + cell / 2f, cell);
    }

    private void drawBattery(Canvas canvas, float x, float y, float cell) {
        // A green body with a small cap on top.
        paint.setColor(-13605290);
        rect.set(x + cell * 0.32f, y + cell * 0.28f, x + cell * 0.68f, y + cell * 0.82f);
        canvas.drawRoundRect(rect, cell * 0.06f, cell * 0.06f, paint);
        rect.set(x + cell * 0.43f, y + cell * 0.18f, x + cell * 0.57f, y + cell * 0.28f);
        canvas.drawRect(rect, paint);
        paint.setColor(-4725561);
        rect.set(x + cell * 0.38f, y + cell * 0.55f, x + cell * 0.62f, y + cell * 0.76f);
        canvas.drawRect(rect, paint);
    }

    private void drawRobot(Canvas canvas, float cx, float cy, float cell) {
        paint.setColor(-15581386);
        canvas.drawCircle(cx, cy, cell * 0.32f, paint);
        // The pointer: a triangle from the body's edge towards the facing side.
        float dx = robotFacing == 1 ? 1 : (robotFacing == 3 ? -1 : 0);
        float dy = robotFacing == 2 ? 1 : (robotFacing == 0 ? -1 : 0);
        float tip = cell * 0.46f;
        float base = cell * 0.18f;
        path.reset();
        path.moveTo(cx + dx * tip, cy + dy * tip);
        path.lineTo(cx + dx * base - dy * base, cy + dy * base + dx * base);
        path.lineTo(cx + dx * base + dy * base, cy + dy * base - dx * base);
        path.close();
        paint.setColor(-2517226);
        canvas.drawPath(path, paint);
        paint.setColor(-1);
        canvas.drawCircle(cx + dx * cell * 0.12f, cy + dy * cell * 0.12f, cell * 0.07f, paint);
    }
}
