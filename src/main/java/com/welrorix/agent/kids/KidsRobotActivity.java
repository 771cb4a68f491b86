/*
 * Builds a kids' screen where a child queues direction commands for a robot on a grid board and
 * then runs them. onCreate first completes platform and component setup through initComponent,
 * then reads the difficulty and coin reward from the intent. It builds the whole view tree in code
 * and ends by calling newLevel, which loads a level, empties the program and resets the board and
 * texts. The program list is the shared state: direction buttons and the clear, run and new-map
 * buttons act on it through listener objects, and refreshProgram redraws the row from it. nextCell
 * computes one step against the current level's bounds and walls, and showOops raises the modal
 * overlay with a message.
 */
package com.welrorix.agent.kids;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import agent.ui.ActivityInjector;
import agent.ui.ClickDispatcher;
import agent.ui.ClickRouter;

import util.Closeables;

import app.kids.ActionClickListener;
import app.kids.DeviceApiClient;
import app.kids.Direction;
import app.kids.KidsBridge;
import app.kids.KidsRobotAction;
import app.kids.KidsViews;
import app.kids.RobotCell;
import kids.RobotCompanion;
import app.kids.RobotLevel;
import app.kids.RobotView;
import app.kids.WalkDetector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import app.screen.ScreenLayoutHelper;

import kotlin.ranges.RangesKt;

import grid.GridPosition;

import kotlin.collections.CollectionsKt;

/**
 * Implements GeneratedComponentManagerHolder so generatedComponent can hand out the component from
 * the lazily created ActivityComponentManager.
 */
public final class KidsRobotActivity extends ComponentActivity implements GeneratedComponentManagerHolder {

   public static final RobotCompanion Companion = new RobotCompanion();
   /**
    * Monitor for the double-checked creation in componentManager; it is final so every thread
    * locks the same object.
    */
   public final Object lock = new Object();
   public boolean initialized = false;
   /**
    * Queued Direction values in the order they were tapped; it is a raw list, so refreshProgram
    * casts each element back to Direction.
    */
   public final ArrayList program = new ArrayList();
   /**
    * Non-null from construction on, because the constructor builds a difficulty-2 level; nextCell
    * and newLevel read it.
    */
   public RobotLevel level;
   public int difficulty;
   public int coins;
   public RobotView board;
   public TextView feedback;
   public TextView coinsHint;
   public LinearLayout programRow;
   public TextView runBtn;
   public LinearLayout oops;
   public TextView oopsTitle;
   public TextView oopsBody;
   public boolean isRunning;


   /**
    * Volatile so the unsynchronized first null check in componentManager sees a fully published
    * instance.
    */
   public volatile ActivityComponentManager componentManagerInstance;

   public DeviceApiClient apiClient;

   public KidsBridge bridge;

   public WalkDetector walk;

   /**
    * Stays null unless the application is a GeneratedComponentManagerHolder, which is why
    * onDestroy checks it.
    */
   public SavedStateHandleHolder viewModelHolder;

   public KidsRobotActivity() {
      // Registered in the constructor so the listener is in place before the activity receives its
      // context.
      addOnContextAvailableListener(new ActivityInjector(this, 5));
      // Interim level so level is never null before onCreate; newLevel replaces it using the
      // difficulty from the intent.
      level = Closeables.makeLevel(2);
      difficulty = 2;
      coins = 1;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Must run first: it calls super.onCreate and prepares the saved-state holder before any
      // views are built.
      initComponent(savedInstanceState);
      // Intent extra clamped to 1..5 with default 2; for example, an extra of 9 becomes 5 and 0
      // becomes 1.
      difficulty = RangesKt.coerceIn(
         this.getIntent().getIntExtra("difficulty", 2), 1, 5);
      // Clamped to 1..50 with default 1, which keeps the plural rule below working on at most
      // two-digit counts.
      coins = RangesKt.coerceIn(
         this.getIntent().getIntExtra("coins", 1), 1, 50);
      // 16 dp converted to pixels, reused as the side and bottom padding of the main column.
      int mod = KidsViews.dpToPx(this, 16);

      board = new RobotView(this);
      feedback = KidsViews.createLabel(
         this, "Составь команды, потом нажми «Запустить».", 14.0f, -10391189, 0);
      feedback.setGravity(17);
      feedback.setPadding(0, KidsViews.dpToPx(this, 6), 0, KidsViews.dpToPx(this, 4));
      // Russian plural form of "coin" for the reward count
      int k = coins;
      // Teens are checked first because 11 to 14 take the genitive plural even though their last
      // digit is 1 to 4. So 12 gives монет, while 21 falls through to rem 1 and gives монета, 23
      // gives монеты and 25 gives монет.
      int mod100_k = k % 100;
      String word;
      int rem;
      if (11 <= mod100_k && mod100_k < 15) {
         word = "монет";
      } else {
         rem = k % 10;
         if (rem == 1) {
            word = "монета";
         } else if (2 <= rem && rem < 5) {
            word = "монеты";
         } else {
            word = "монет";
         }
      }

      // Reads like "+3 монеты за уровень", the reward shown per level.
      coinsHint = KidsViews.createLabel(
         this, "+" + k + " " + word + " за уровень", 14.0f, -2517226, 1);
      coinsHint.setGravity(17);

      programRow = new LinearLayout(this);
      programRow.setOrientation(0);
      programRow.setGravity(16);
      programRow.setPadding(
         KidsViews.dpToPx(this, 8),
         KidsViews.dpToPx(this, 8),
         KidsViews.dpToPx(this, 8),
         KidsViews.dpToPx(this, 8));

      // Created early so the field exists for newLevel; its layout params are set later, right
      // before it joins the main column.
      runBtn = makeButton("Запустить", new KidsRobotAction(this, 0));

      // Vertical root column; children are added top to bottom in the order below.
      LinearLayout main = new LinearLayout(this);
      main.setOrientation(1);
      main.setBackgroundColor(-591886);
      main.setPadding(mod, KidsViews.dpToPx(this, 12), mod, mod);

      LinearLayout topBtns = new LinearLayout(this);
      topBtns.setOrientation(0);
      topBtns.setGravity(16);
      TextView title = new TextView(this);
      title.setText("← Назад");
      title.setTextColor(-13605290);
      title.setTextSize(16.0f);
      title.setTypeface(title.getTypeface(), android.graphics.Typeface.BOLD);
      title.setPadding(0, KidsViews.dpToPx(this, 8), KidsViews.dpToPx(this, 12),
         KidsViews.dpToPx(this, 8));
      title.setOnClickListener(new ClickRouter(6, this));
      topBtns.addView(title);

      View iconView = KidsViews.iconView(this, "robot", 26, -15581386);
      ViewGroup.LayoutParams iconLp = iconView.getLayoutParams();
      // The icon's own width is reused for both sides so it stays square, with an 8 dp gap before
      // the title.
      ViewGroup.MarginLayoutParams iconMl = new LinearLayout.LayoutParams(iconLp.width, iconLp.width);
      iconMl.setMarginEnd(KidsViews.dpToPx(this, 8));
      iconView.setLayoutParams(iconMl);
      topBtns.addView(iconView);

      TextView titleLabel = KidsViews.createLabel(this, "Робот", 22.0f, -15581386, 1);
      topBtns.addView(titleLabel);
      main.addView(topBtns);

      // Lateinit-style check: a null field throws instead of silently adding nothing; every field
      // checked this way is assigned earlier in onCreate, so these checks pass.
      TextView hint = coinsHint;
      if (hint == null) {
         Intrinsics.throwUninitializedPropertyAccessException("coinsHint");
         throw null;
      }
      main.addView(hint);

      TextView instruction = KidsViews.createLabel(
         this, "Помоги роботу дойти до батарейки", 13.0f, -10391189, 0);
      instruction.setGravity(17);
      main.addView(instruction);

      TextView fb = feedback;
      if (fb == null) {
         Intrinsics.throwUninitializedPropertyAccessException("feedback");
         throw null;
      }
      main.addView(fb);

      FrameLayout boardFrame = new FrameLayout(this);
      // Height 0 with weight 1 lets the board frame take whatever vertical space the other rows
      // leave.
      LinearLayout.LayoutParams boardLp = new LinearLayout.LayoutParams(-1, 0, 1.0f);
      boardLp.topMargin = KidsViews.dpToPx(this, 8);
      boardLp.bottomMargin = KidsViews.dpToPx(this, 8);
      boardFrame.setLayoutParams(boardLp);
      RobotView b = board;
      if (b == null) {
         Intrinsics.throwUninitializedPropertyAccessException("board");
         throw null;
      }
      boardFrame.addView(b, new FrameLayout.LayoutParams(-1, -1, 17));
      main.addView(boardFrame);

      main.addView(KidsViews.createLabel(this, "Программа", 13.0f, -10391189, 0));

      // The program row can grow past the screen width, so it sits inside a horizontal scroller.
      HorizontalScrollView scroll = new HorizontalScrollView(this);
      scroll.setHorizontalScrollBarEnabled(false);
      LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(-1, -2);
      scrollLp.topMargin = KidsViews.dpToPx(this, 4);
      scroll.setLayoutParams(scrollLp);
      LinearLayout row = programRow;
      if (row == null) {
         Intrinsics.throwUninitializedPropertyAccessException("programRow");
         throw null;
      }
      scroll.addView(row);
      scroll.setBackground(KidsViews.roundBackground(this, -1));
      main.addView(scroll);

      // With two columns this becomes a 2 by 2 pad: forward and back on the first row, left and
      // right on the second.
      Iterable dirs = CollectionsKt.listOf(new Direction[]{
         Direction.FWD, Direction.BACK,
         Direction.LEFT, Direction.RIGHT});
      GridLayout dirGrid = new GridLayout(this);
      dirGrid.setColumnCount(2);
      LinearLayout.LayoutParams gridLp = new LinearLayout.LayoutParams(-1, -2);
      gridLp.topMargin = KidsViews.dpToPx(this, 10);
      dirGrid.setLayoutParams(gridLp);
      Iterator iterator = dirs.iterator();
      while (iterator.hasNext()) {
         Direction dir = (Direction) iterator.next();
         TextView btn = new TextView(this);
         btn.setText(dir.symbol + "  " + dir.label);
         btn.setGravity(17);
         btn.setTextSize(16.0f);
         btn.setTypeface(btn.getTypeface(), android.graphics.Typeface.BOLD);
         btn.setTextColor(-15581386);
         btn.setBackground(KidsViews.roundBackground(this, -1));
         btn.setPadding(0, KidsViews.dpToPx(this, 14), 0, KidsViews.dpToPx(this, 14));
         GridLayout.LayoutParams btnLp = new android.widget.GridLayout.LayoutParams();
         // Width 0 with a column weight of 1 splits each grid row equally between its two buttons.
         btnLp.width = 0;
         btnLp.height = -2;
         btnLp.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1.0f);
         btnLp.setMargins(
            KidsViews.dpToPx(this, 5),
            KidsViews.dpToPx(this, 5),
            KidsViews.dpToPx(this, 5),
            KidsViews.dpToPx(this, 5));
         btn.setLayoutParams(btnLp);
         // Each button's listener receives its own Direction, so the tap handler knows which
         // command was chosen.
         btn.setOnClickListener(new ClickDispatcher(7, this, dir));
         dirGrid.addView(btn);
      }
      main.addView(dirGrid);

      LinearLayout bottomBtns = new LinearLayout(this);
      bottomBtns.setOrientation(0);
      int btnHeight = KidsViews.dpToPx(this, 52);
      LinearLayout.LayoutParams bottomLp = new LinearLayout.LayoutParams(-1, btnHeight);
      bottomLp.topMargin = KidsViews.dpToPx(this, 10);
      bottomBtns.setLayoutParams(bottomLp);

      // Clear and new-map share the 52 dp row equally; their 6 dp end and start margins leave a 12
      // dp gap between them.
      View clearBtn = makeSecondaryButton("Стереть", new KidsRobotAction(this, 1));
      ViewGroup.MarginLayoutParams clearLp = new LinearLayout.LayoutParams(0, -1, 1.0f);
      clearLp.setMarginEnd(KidsViews.dpToPx(this, 6));
      clearBtn.setLayoutParams(clearLp);
      bottomBtns.addView(clearBtn);

      View newLevelBtn = makeSecondaryButton("Новая карта", new KidsRobotAction(this, 2));
      ViewGroup.MarginLayoutParams newLp = new LinearLayout.LayoutParams(0, -1, 1.0f);
      newLp.setMarginStart(KidsViews.dpToPx(this, 6));
      newLevelBtn.setLayoutParams(newLp);
      bottomBtns.addView(newLevelBtn);
      main.addView(bottomBtns);

      TextView run = runBtn;
      if (run == null) {
         Intrinsics.throwUninitializedPropertyAccessException("runBtn");
         throw null;
      }
      int runHeightPx = KidsViews.dpToPx(this, 56);
      LinearLayout.LayoutParams runLp = new LinearLayout.LayoutParams(-1, runHeightPx);
      runLp.topMargin = KidsViews.dpToPx(this, 10);
      run.setLayoutParams(runLp);
      main.addView(run);

      // Title and body of the error card; showOops fills in the body text each time the card
      // appears.
      oopsTitle = KidsViews.createLabel(this, "Упс!", 30.0f, -3981751, 1);
      oopsTitle.setGravity(17);
      oopsBody = KidsViews.createLabel(this, "", 18.0f, -15388117, 1);
      oopsBody.setGravity(17);
      oopsBody.setPadding(0, KidsViews.dpToPx(this, 12), 0, KidsViews.dpToPx(this, 20));

      LinearLayout overlay = new LinearLayout(this);
      overlay.setOrientation(1);
      overlay.setGravity(17);
      overlay.setBackgroundColor(-420022286);
      // Clickable and focusable so taps on the dimmed overlay are consumed there instead of
      // reaching the board beneath; it starts hidden.
      overlay.setClickable(true);
      overlay.setFocusable(true);
      overlay.setVisibility(8);
      int opsPad = KidsViews.dpToPx(this, 28);
      overlay.setPadding(opsPad, opsPad, opsPad, opsPad);

      LinearLayout card = new LinearLayout(this);
      card.setOrientation(1);
      card.setGravity(17);
      card.setBackground(KidsViews.roundBackground(this, -1));
      card.setPadding(opsPad, opsPad, opsPad, opsPad);
      TextView cardTitle = oopsTitle;
      if (cardTitle == null) {
         Intrinsics.throwUninitializedPropertyAccessException("oopsTitle");
         throw null;
      }
      card.addView(cardTitle);
      TextView cardBody = oopsBody;
      if (cardBody == null) {
         Intrinsics.throwUninitializedPropertyAccessException("oopsBody");
         throw null;
      }
      card.addView(cardBody);
      View okBtn = makeButton("Понятно", new KidsRobotAction(this, 3));
      int okH = KidsViews.dpToPx(this, 56);
      okBtn.setLayoutParams(new LinearLayout.LayoutParams(-1, okH));
      card.addView(okBtn);
      overlay.addView(card);
      oops = overlay;

      // This class never assigns walk itself, so it must already be set when onCreate reaches this
      // point, otherwise the check throws.
      WalkDetector w = walk;
      if (w == null) {
         Intrinsics.throwUninitializedPropertyAccessException("walk");
         throw null;
      }
      // The overlay is added after main so, once made visible, it draws above the entire screen.
      FrameLayout wholeScreen = new FrameLayout(this);
      wholeScreen.addView(main, new FrameLayout.LayoutParams(-1, -1));
      LinearLayout topOverlay = oops;
      if (topOverlay == null) {
         Intrinsics.throwUninitializedPropertyAccessException("oops");
         throw null;
      }
      wholeScreen.addView(topOverlay, new FrameLayout.LayoutParams(-1, -1));
      setContentView(ScreenLayoutHelper.wrapScreen(this, w, wholeScreen));

      // Runs last, once board, feedback, programRow and runBtn exist, because newLevel
      // dereferences them.
      newLevel();
   }

   public final void newLevel() {
      // Tolerates a null oops and runBtn because both are assigned late in onCreate; board and
      // feedback must already exist.
      LinearLayout ops = oops;
      if (ops != null) {
         ops.setVisibility(8);
      }
      // A fresh level for the current difficulty followed by an empty program, so an old command
      // list is never kept for a new map.
      level = Closeables.makeLevel(difficulty);
      program.clear();
      refreshProgram();
      RobotView b = board;
      if (b == null) {
         Intrinsics.throwUninitializedPropertyAccessException("board");
         throw null;
      }
      RobotLevel lvl = level;
      RobotCell start = lvl.start;
      // Places the robot on the level's start cell with the level's starting facing.
      b.setRobotState(lvl, start.row, start.col, lvl.facing);
      TextView fb = feedback;
      if (fb == null) {
         Intrinsics.throwUninitializedPropertyAccessException("feedback");
         throw null;
      }
      fb.setText("Составь команды, потом нажми «Запустить».");
      TextView ttable = feedback;
      if (ttable == null) {
         Intrinsics.throwUninitializedPropertyAccessException("feedback");
         throw null;
      }
      ttable.setTextColor(-10391189);
      isRunning = false;
      // Restores the Run button to full opacity for the new attempt.
      TextView runB = runBtn;
      if (runB != null) {
         setRunButtonEnabled(true);
      }
   }

   public final void refreshProgram() {
      LinearLayout rowContainer = programRow;
      if (rowContainer == null) {
         Intrinsics.throwUninitializedPropertyAccessException("programRow");
         throw null;
      }
      // Rebuilt from scratch on every call, so the row mirrors program exactly, including after
      // removals.
      rowContainer.removeAllViews();

      if (!program.isEmpty()) {
         int n = 0;

         Iterator iterator = program.iterator();
         while (iterator.hasNext()) {
            Object item = iterator.next();
            int i = n + 1;

            // Guards against the index wrapping past Integer.MAX_VALUE; n counts the chips already
            // added.
            if (n < 0) {
               CollectionsKt.throwIndexOverflow();
               throw null;
            }

            Direction dir = (Direction) item;
            LinearLayout container = programRow;
            if (container == null) {
               Intrinsics.throwUninitializedPropertyAccessException("programRow");
               throw null;
            }

            TextView additional = new TextView(this);
            additional.setText(dir.symbol);
            additional.setGravity(17);
            additional.setTextSize(16.0f);
            additional.setTypeface(additional.getTypeface(), android.graphics.Typeface.BOLD);
            additional.setTextColor(-15581386);
            additional.setBackground(KidsViews.roundedBackground(-2232345, 12, this));
            additional.setPadding(
               KidsViews.dpToPx(this, 10), KidsViews.dpToPx(this, 6),
               KidsViews.dpToPx(this, 10), KidsViews.dpToPx(this, 6));
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
            // Only chips after the first get a 6 dp start margin, so three commands produce two
            // gaps and no leading space.
            if (n > 0) {
               lp.setMarginStart(KidsViews.dpToPx(this, 6));
            }
            additional.setLayoutParams(lp);
            container.addView(additional);

            n = i;
         }
      } else {
         // Empty program shows a grey hint label instead of chips.
         LinearLayout container = programRow;
         if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("programRow");
            throw null;
         }
         TextView emptyLabel = KidsViews.createLabel(
            this,
            "Пока пусто — нажми кнопки внизу", 14.0f, -7497323, 0);
         container.addView(emptyLabel);
      }
   }

    /**
     * Static helper that needs onCreate to have run. It resets the title as well, so the card
     * always shows the same heading with the given message below it.
     */
    public static final void showOops(KidsRobotActivity activity, String msg) {
      TextView title = activity.oopsTitle;
      if (title == null) {
         Intrinsics.throwUninitializedPropertyAccessException("oopsTitle");
         throw null;
      }
      title.setText("Упс!");
      TextView body = activity.oopsBody;
      if (body == null) {
         Intrinsics.throwUninitializedPropertyAccessException("oopsBody");
         throw null;
      }
      body.setText(msg);
      LinearLayout overlay = activity.oops;
      if (overlay == null) {
         Intrinsics.throwUninitializedPropertyAccessException("oops");
         throw null;
      }
      overlay.setVisibility(0);
    }

   /**
    * Primary style with a solid rounded background and white text, used for Run and for the
    * overlay's confirm button.
    */
   public final TextView makeButton(String label, Function0 onClick) {
      TextView btn = new TextView(this);
      btn.setText(label);
      btn.setGravity(17);
      btn.setTextColor(-1);
      btn.setTextSize(17.0f);
      btn.setTypeface(btn.getTypeface(), android.graphics.Typeface.BOLD);
      btn.setBackground(KidsViews.roundedBackground(-13605290, 16, this));
      btn.setOnClickListener(new ActionClickListener(onClick, 1));

      TextView tv = btn;
      return tv;
   }

   /**
    * Secondary style on a light rounded background, used for clear and new-map; apart from styling
    * it differs from makeButton only in the flag passed to ActionClickListener.
    */
   public final TextView makeSecondaryButton(String label, Function0 onClick) {
      TextView btn = new TextView(this);
      btn.setText(label);
      btn.setGravity(17);
      btn.setTextColor(-15581386);
      btn.setTextSize(15.0f);
      btn.setTypeface(btn.getTypeface(), android.graphics.Typeface.BOLD);
      btn.setBackground(KidsViews.roundBackground(this, -1));
      btn.setOnClickListener(new ActionClickListener(onClick, 0));

      TextView tv = btn;
      return tv;
   }

   public final void setRunButtonEnabled(boolean enabled) {
      TextView tvb = runBtn;
      if (tvb == null) {
         Intrinsics.throwUninitializedPropertyAccessException("runBtn");
         throw null;
      }
      // Only opacity changes, 1.0 when enabled and 0.55 when not; the view's enabled state and
      // click listener are left as they are.
      tvb.setAlpha(enabled ? 1.0F : 0.55F);
   }

   // Cell one step ahead for facing 0..3 (row -1, col +1, row +1, col -1); null when off the board or a wall
   public final GridPosition nextCell(int row, int col, int facing, int dir) {
      // Example: row 2, col 3 with facing 1 targets (2, 4); on a level with 4 columns that is out
      // of range and the result is null.
      int targetRow = row + (facing == 0 ? -1 : (facing == 2 ? 1 : 0));
      int targetCol = col + (facing == 1 ? 1 : (facing == 3 ? -1 : 0));
      GridPosition next = null;
      // A negative row is rejected before level is read; the remaining bounds and the wall set are
      // checked together afterwards.
      if (targetRow >= 0) {
         RobotLevel lvl = level;
         if (targetRow < lvl.rows && targetCol >= 0 && targetCol < lvl.cols) {
            if (((Set) lvl.walls).contains(new RobotCell(targetRow, targetCol))) {
               return null;
            }
            // The caller's dir is carried into the result unchanged; facing only decides the step.
            next = new GridPosition(targetRow, targetCol, dir);
         }
      }
      return next;
   }

    public final ActivityComponentManager componentManager() {
       // Double-checked locking: the unlocked check skips synchronization once created, and the
       // second check inside the lock stops two threads from both creating a manager.
       if (componentManagerInstance == null) {
          Object creatorLock = lock;
          synchronized (creatorLock) {
             if (componentManagerInstance == null) {
                componentManagerInstance = new ActivityComponentManager(this);
             }
          }
       }
       return componentManagerInstance;
    }

    public final void initComponent(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application is a component holder; otherwise
        // viewModelHolder stays null.
        if (this.getApplication() instanceof GeneratedComponentManagerHolder) {
            viewModelHolder = this.componentManager().getSavedStateHandleHolder();
            // An invalid holder is given the activity's default creation extras before any
            // saved-state handle is built from it.
            if (viewModelHolder.isInvalid()) {
                viewModelHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder h = viewModelHolder;
        // Clears the holder after the platform's own teardown; it is null when initComponent
        // skipped setting it.
        if (h != null) h.clear();
    }


    @Override
    public final Object generatedComponent() {
        // Creates the manager on first use if nothing has called componentManager yet.
        return componentManager().generatedComponent();
    }
}
