/*
 * Builds small UI pieces in code: avatar images, the brand logo, SVG icons drawn into bitmaps,
 * rounded backgrounds and text labels. Decoded images live in three static caches shared by all
 * callers, with no eviction or locking: avatarCache by asset path, iconCache by icon name and
 * pixel size, and logoBitmap. Sizes arrive in dp and go through dpToPx. Failed loads fall back to
 * a placeholder view, a blank bitmap or an empty ImageView instead of throwing.
 */
package app.kids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrorix.agent.KidsHomeActivity;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class KidsViews {
    /**
     * Keys are "name|sizePx"; values include blank bitmaps for icons that failed to load, so a
     * failed icon is never retried.
     */
    public static final HashMap iconCache = new HashMap();
    /**
     * Keys are asset paths; only successful decodes are stored.
     */
    public static final HashMap avatarCache = new HashMap();
    /**
     * Stays null when both logo assets fail, which makes every later brandLogo call try both
     * again.
     */
    public static Bitmap logoBitmap;

    /**
     * Returns a square view sizeDp wide: the avatar photo clipped to a circle when its asset
     * decodes, otherwise a circle holding the "user" icon.
     */
    public static View avatarView(KidsHomeActivity kidsHomeActivity, int sizeDp, String str) {
        int iDpToPx = dpToPx(kidsHomeActivity, sizeDp);
        // Unknown keys fall back to the girl_bun image; a null key throws NullPointerException
        // from the string switch.
        switch (str) {
            case "dad":
                str = "avatars/dad.jpg";
                break;
            case "mom":
                str = "avatars/mom.jpg";
                break;
            case "child":
                str = "avatars/child.png";
                break;
            case "boy_red":
                str = "avatars/boy_red.jpg";
                break;
            case "boy_yellow":
                str = "avatars/boy_yellow.jpg";
                break;
            case "boy_curly":
                str = "avatars/boy_curly.jpg";
                break;
            case "girl_pigtails":
                str = "avatars/girl_pigtails.jpg";
                break;
            case "girl_bun":
                str = "avatars/girl_bun.jpg";
                break;
            case "girl_bob":
                str = "avatars/girl_bob.jpg";
                break;
            case "grandma":
                str = "avatars/grandma.jpg";
                break;
            case "grandpa":
                str = "avatars/grandpa.jpg";
                break;
            default:
                str = "avatars/girl_bun.jpg";
                break;
        }
        HashMap map = avatarCache;
        Bitmap bitmap = (Bitmap) map.get(str);
        // On a cache miss the asset is decoded; BitmapFactory returns null for data it cannot
        // decode, and a thrown exception becomes a Failure, so both cases end as null.
        if (bitmap == null) {
            Object objB;
            try {
                InputStream stream = kidsHomeActivity.getAssets().open(str);
                try {
                    objB = BitmapFactory.decodeStream(stream);
                } catch (Throwable th) {
                    // closeFinally closes the stream and attaches any close error to th before th
                    // is rethrown into the outer catch.
                    CloseableKt.closeFinally(stream, th);
                    throw th;
                }
                CloseableKt.closeFinally(stream, null);
            } catch (Throwable th) {
                objB = ResultKt.createFailure(th);
            }
            Bitmap bitmap2 = (Bitmap) (objB instanceof Result.Failure ? null : objB);
            if (bitmap2 != null) {
                // Only non-null bitmaps are cached, so a missing or unreadable asset is reopened
                // on every call.
                map.put(str, bitmap2);
                bitmap = bitmap2;
            } else {
                bitmap = null;
            }
        }
        if (bitmap != null) {
            ImageView imageView = new ImageView(kidsHomeActivity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(iDpToPx, iDpToPx));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackground(circleBackground(-1512216));
            // Clipping to the oval outline crops the CENTER_CROP image into a circle; the circle
            // background shows only through transparent pixels.
            imageView.setClipToOutline(true);
            imageView.setOutlineProvider(new OvalOutlineProvider());
            imageView.setImageBitmap(bitmap);
            return imageView;
        }
        LinearLayout linearLayout = new LinearLayout(kidsHomeActivity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(iDpToPx, iDpToPx));
        // Gravity 17 is Gravity.CENTER, which centers the icon in the circle.
        linearLayout.setGravity(17);
        linearLayout.setBackground(circleBackground(-1512216));
        // The icon is 46% of the avatar size, truncated: sizeDp 48 gives (int) 22.08 = 22 dp.
        linearLayout.addView(iconView(kidsHomeActivity, "user", (int) (sizeDp * 0.46d), Integer.valueOf(-7497323)));
        return linearLayout;
    }

    /**
     * Returns an ImageView minH dp tall and 5% wider, decoding the logo at most once when a load
     * succeeds.
     */
    public static ImageView brandLogo(Context context, int minH) {
        int iDpToPx = dpToPx(context, minH);
        // Width is derived from the pixel height: minH 40 at density 2.0 gives 80 px high and
        // (int)(80 × 1.05) = 84 px wide.
        int width = (int) (iDpToPx * 1.05f);
        if (logoBitmap == null) {
            Object objB;
            try {
                InputStream stream = context.getAssets().open("brand/shagay-logo.png");
                try {
                    objB = BitmapFactory.decodeStream(stream);
                } catch (Throwable th) {
                    CloseableKt.closeFinally(stream, th);
                    throw th;
                }
                CloseableKt.closeFinally(stream, null);
            } catch (Throwable th) {
                objB = ResultKt.createFailure(th);
            }
            Bitmap bitmap = (Bitmap) (objB instanceof Result.Failure ? null : objB);
            // The PNG is tried first, and the JPG is opened only when the PNG yields no bitmap.
            if (bitmap == null) {
                Object objJpg;
                try {
                    InputStream stream = context.getAssets().open("brand/shagay-logo.jpg");
                    try {
                        objJpg = BitmapFactory.decodeStream(stream);
                    } catch (Throwable th) {
                        CloseableKt.closeFinally(stream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(stream, null);
                } catch (Throwable th) {
                    objJpg = ResultKt.createFailure(th);
                }
                bitmap = (Bitmap) (objJpg instanceof Result.Failure ? null : objJpg);
            }
            logoBitmap = bitmap;
        }
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, iDpToPx);
        // Gravity 1 is Gravity.CENTER_HORIZONTAL, applied as layout gravity within a LinearLayout
        // parent.
        layoutParams.gravity = 1;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        Bitmap bitmap2 = logoBitmap;
        // With no logo loaded, the view is returned empty but still sized.
        if (bitmap2 != null) {
            imageView.setImageBitmap(bitmap2);
        }
        return imageView;
    }

    public static GradientDrawable circleBackground(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // A 999 px radius gives fully rounded ends to any view whose shorter side is at most 1998
        // px.
        gradientDrawable.setCornerRadius(999.0f);
        return gradientDrawable;
    }

    public static GradientDrawable defaultBackground(KidsHomeActivity kidsHomeActivity) {
        // Same as roundBackground with color -1, so it also has the 18 dp radius.
        return roundBackground(kidsHomeActivity, -1);
    }

    public static int dpToPx(Context ctx, int dp) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Truncates toward zero: 18 dp at density 2.75 is 49.5, returned as 49.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density);
    }

    /**
     * Renders icons/<name>.svg into a square bitmap sized from sizeDp and, when num is non-null,
     * tints the view with it.
     */
    public static ImageView iconView(Context ctx, String str, int sizeDp, Integer num) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(str, "name");
        int iDpToPx = dpToPx(ctx, sizeDp);
        // Clamped to 1 px because Bitmap.createBitmap rejects sizes of zero, so sizeDp 0 still
        // gives a 1 px view.
        int size = iDpToPx < 1 ? 1 : iDpToPx;
        HashMap map = iconCache;
        // The key uses pixels, so "user" at 44 px is stored as "user|44", and dp values that round
        // to the same pixel size share an entry.
        String str2 = str + "|" + size;
        Object objB = map.get(str2);
        if (objB == null) {
            try {
                SVG svg = SVG.getFromAsset(ctx.getAssets(), "icons/" + str + ".svg");
                float px = size;
                SVG root = svg;
                if (root == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                // Setting both document dimensions scales the drawing to fill the size × size
                // bitmap.
                root.setDocumentWidth(px);
                SVG root2 = svg;
                if (root2 == null) {
                    throw new IllegalArgumentException("SVG document is empty");
                }
                root2.setDocumentHeight(px);
                Bitmap bitmapCreateBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapCreateBitmap);
                svg.renderToCanvas(canvas);
                objB = bitmapCreateBitmap;
            } catch (Throwable th) {
                objB = ResultKt.createFailure(th);
            }
            if (objB instanceof Result.Failure) {
                // Any failure, such as a missing asset, a parse error or an empty document, yields
                // a transparent bitmap of the same size, which is then cached.
                objB = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Intrinsics.checkNotNullExpressionValue(objB, "getOrElse(...)");
            map.put(str2, objB);
        }
        ImageView imageView = new ImageView(ctx);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap((Bitmap) objB);
        if (num != null) {
            // The tint is set on the view, so the cached bitmap stays untinted and is shared by
            // every color.
            imageView.setColorFilter(num.intValue());
        }
        return imageView;
    }

    /**
     * Maps keywords in a topic string to an icon name; the first matching group wins, and anything
     * else gets "calendar".
     */
    public static String iconNameForTopic(String topic) {
        String lowerCase = topic.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // Groups are checked in the order calculator, running, book-open: "Футбол во дворе"
        // lowercases to contain "футбол" and returns "running", and a topic matching both the
        // first and second groups returns "calculator".
        return (StringsKt.contains(lowerCase, "матем", false) || StringsKt.contains(lowerCase, "числ", false)) ? "calculator" : (StringsKt.contains(lowerCase, "самбо", false) || StringsKt.contains(lowerCase, "спорт", false) || StringsKt.contains(lowerCase, "футбол", false)) ? "running" : (StringsKt.contains(lowerCase, "русск", false) || StringsKt.contains(lowerCase, "чтен", false) || StringsKt.contains(lowerCase, "книг", false)) ? "book-open" : "calendar";
    }

    public static GradientDrawable roundBackground(Context ctx, int color) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Fixed 18 dp corner radius for every caller.
        return roundedBackground(color, 18, ctx);
    }

    public static GradientDrawable roundedBackground(int color, int radiusDp, Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        // The radius goes through dpToPx, so it truncates like the other sizes here.
        gradientDrawable.setCornerRadius(dpToPx(context, radiusDp));
        return gradientDrawable;
    }

    public static TextView createLabel(Context ctx, String value, float sizeSp, int color, int style) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(value, "value");
        TextView textView = new TextView(ctx);
        textView.setText(value);
        textView.setTextColor(color);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so sizeSp follows the user's font scale.
        textView.setTextSize(2, sizeSp);
        // style is passed on as the Typeface style, and any value of 1 or more also switches the
        // family to sans-serif-medium.
        textView.setTypeface(Typeface.create(style >= 1 ? "sans-serif-medium" : "sans-serif", style));
        textView.setIncludeFontPadding(false);
        textView.setLineSpacing(0.0f, 1.2f);
        textView.setLetterSpacing(-0.01f);
        // The END ellipsis appears only once a caller limits the line count, and this method sets
        // no limit.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }
}
