/*
 * Runs a five-example arithmetic round and, once the round is complete, starts the reward request.
 * onCreate reads and clamps the extras, builds the whole screen in code, then calls newRound.
 * newRound and nextQuestion fill the views, and checkAnswer advances the round through the shared
 * question and solved fields. The views must exist before either of them runs. The activity's
 * component manager is created lazily on first use, guarded by lock, and also backs the
 * saved-state holder that onDestroy clears.
 */
package com.welrorix.agent.kids;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import agent.ui.ActivityInjector;
import agent.ui.ClickRouter;

import app.kids.DeviceApiClient;
import app.kids.KidsBridge;
import app.kids.KidsViews;
import app.kids.MathQuestion;
import app.kids.MathRewardTask;
import app.kids.WalkDetector;
import app.screen.ScreenLayoutHelper;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import java.util.Random;

import kotlin.ranges.RangesKt;

import kotlinx.coroutines.BuildersKt;

/**
 * The math game: a round of examples sized by the "difficulty" extra. Each typed answer is checked
 * on the device; a wrong one stays to be tried again. When the whole round is solved, the family
 * server is asked for the reward.
 */
public final class KidsMathActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /** Examples in one round. */
    public static final int ROUND = 5;

    /**
     * Monitor for the double-checked creation of componentManagerInstance in componentManager().
     */
    public final Object lock = new Object();
    public boolean initialized = false;
    /**
     * Volatile, so that the unsynchronized first null check in componentManager() sees a fully
     * constructed manager published by another thread.
     */
    public volatile ActivityComponentManager componentManagerInstance;
    public SavedStateHandleHolder viewModelHolder;
    public DeviceApiClient apiClient;
    public KidsBridge bridge;
    public WalkDetector walk;
    public final Random random = new Random();
    /**
     * Default used only until onCreate overwrites it with the clamped "difficulty" extra.
     */
    public int difficulty = 2;
    public int coins = 1;
    public MathQuestion question;
    /**
     * Correct answers in the current round, from 0 to ROUND. Reaching ROUND makes checkAnswer
     * ignore further taps until newRound resets it.
     */
    public int solved;
    public TextView progress;
    public TextView example;
    public EditText answerField;
    public TextView feedback;

    public KidsMathActivity() {
        // The listener is registered in the constructor so it runs when the activity receives its
        // context, which happens during super.onCreate in initComponent.
        addOnContextAvailableListener(new ActivityInjector(this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Must come first: it performs super.onCreate and sets up the saved-state holder before
        // any view is built.
        initComponent(savedInstanceState);
        // A missing extra gives 2. Out-of-range values are pulled to the nearest bound, so 9
        // becomes 5 and 0 or -3 becomes 1.
        difficulty = RangesKt.coerceIn(getIntent().getIntExtra("difficulty", 2), 1, 5);
        // Clamped to 1..50, so 100 becomes 50. The value is shown only in the hint label below.
        coins = RangesKt.coerceIn(getIntent().getIntExtra("coins", 1), 1, 50);
        int pad = KidsViews.dpToPx(this, 16);

        LinearLayout main = new LinearLayout(this);
        main.setOrientation(LinearLayout.VERTICAL);
        main.setBackgroundColor(-591886);
        main.setPadding(pad, KidsViews.dpToPx(this, 12), pad, pad);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(16);
        TextView back = new TextView(this);
        back.setText("← Назад");
        back.setTextColor(-13605290);
        back.setTextSize(16.0f);
        back.setTypeface(back.getTypeface(), android.graphics.Typeface.BOLD);
        back.setPadding(0, KidsViews.dpToPx(this, 8), KidsViews.dpToPx(this, 12), KidsViews.dpToPx(this, 8));
        back.setOnClickListener(new ClickRouter(1, this));
        header.addView(back);
        View icon = KidsViews.iconView(this, "calculator", 26, -15581386);
        ViewGroup.LayoutParams iconLp = icon.getLayoutParams();
        // A square size is built from the width of the params that iconView set, so iconView must
        // return a view that already has layout params.
        LinearLayout.LayoutParams iconMl = new LinearLayout.LayoutParams(iconLp.width, iconLp.width);
        iconMl.setMarginEnd(KidsViews.dpToPx(this, 8));
        icon.setLayoutParams(iconMl);
        header.addView(icon);
        header.addView(KidsViews.createLabel(this, "Математика", 22.0f, -15581386, 1));
        main.addView(header);

        // With coins = 3 this reads "+3 за 5 решённых примеров".
        TextView hint = KidsViews.createLabel(this, "+" + coins + " за " + ROUND + " решённых примеров", 14.0f, -2517226, 1);
        hint.setGravity(17);
        hint.setPadding(0, KidsViews.dpToPx(this, 8), 0, 0);
        main.addView(hint);

        // Created empty. nextQuestion fills this and example once newRound runs at the end of
        // onCreate.
        progress = KidsViews.createLabel(this, "", 14.0f, -10391189, 0);
        progress.setGravity(17);
        progress.setPadding(0, KidsViews.dpToPx(this, 16), 0, 0);
        main.addView(progress);

        example = KidsViews.createLabel(this, "", 40.0f, -15581386, 1);
        example.setGravity(17);
        example.setPadding(0, KidsViews.dpToPx(this, 24), 0, KidsViews.dpToPx(this, 24));
        main.addView(example);

        answerField = new EditText(this);
        answerField.setHint("Ответ");
        answerField.setInputType(InputType.TYPE_CLASS_NUMBER);
        answerField.setGravity(17);
        answerField.setTextSize(24.0f);
        answerField.setTextColor(-15388117);
        answerField.setHintTextColor(-10391189);
        answerField.setBackground(KidsViews.roundBackground(this, -1));
        answerField.setPadding(pad, KidsViews.dpToPx(this, 14), pad, KidsViews.dpToPx(this, 14));
        // Full width, with the height wrapping the content.
        main.addView(answerField, new LinearLayout.LayoutParams(-1, -2));

        TextView check = new TextView(this);
        check.setText("Проверить");
        check.setGravity(17);
        check.setTextColor(-1);
        check.setTextSize(17.0f);
        check.setTypeface(check.getTypeface(), android.graphics.Typeface.BOLD);
        check.setBackground(KidsViews.roundedBackground(-13605290, 16, this));
        check.setOnClickListener(v -> checkAnswer());
        LinearLayout.LayoutParams checkLp = new LinearLayout.LayoutParams(-1, KidsViews.dpToPx(this, 56));
        checkLp.topMargin = KidsViews.dpToPx(this, 12);
        main.addView(check, checkLp);

        feedback = KidsViews.createLabel(this, "", 16.0f, -10391189, 0);
        feedback.setGravity(17);
        feedback.setPadding(0, KidsViews.dpToPx(this, 12), 0, KidsViews.dpToPx(this, 12));
        main.addView(feedback);

        TextView again = new TextView(this);
        again.setText("Новые примеры");
        again.setGravity(17);
        again.setTextColor(-15581386);
        again.setTextSize(15.0f);
        again.setTypeface(again.getTypeface(), android.graphics.Typeface.BOLD);
        again.setBackground(KidsViews.roundBackground(this, -1));
        // Can be tapped at any time, including after a finished round. Five more correct answers
        // then launch the reward task again.
        again.setOnClickListener(v -> newRound());
        main.addView(again, new LinearLayout.LayoutParams(-1, KidsViews.dpToPx(this, 52)));

        ScrollView scroll = new ScrollView(this);
        // Stretches the column to at least the viewport's height, while still letting it scroll
        // when it does not fit.
        scroll.setFillViewport(true);
        scroll.addView(main);
        setContentView(ScreenLayoutHelper.wrapScreen(this, walk, scroll));
        // Called last because it writes to example, progress, answerField and feedback, which are
        // all assigned above.
        newRound();
    }

    /** Starts a fresh round of examples. */
    public final void newRound() {
        solved = 0;
        nextQuestion();
        feedback.setText("Реши пример и нажми «Проверить».");
        feedback.setTextColor(-10391189);
    }

    public final void nextQuestion() {
        // Each question comes from the shared random at the current difficulty. A wrong answer
        // never reaches this, so the same question stays up.
        question = MathQuestion.make(difficulty, random);
        example.setText(question.text + " = ?");
        // Shows the 1-based number, so solved = 2 reads "Пример 3 из 5".
        progress.setText("Пример " + (solved + 1) + " из " + ROUND);
        answerField.setText("");
    }

    /** Checks the typed answer; the last right answer of a round asks for the reward. */
    public final void checkAnswer() {
        // Once the fifth answer has launched the reward, further taps return here, so one round
        // starts the task only once.
        if (solved >= ROUND) {
            return;
        }
        String typed = answerField.getText().toString();
        // Blank or whitespace-only input is rejected before question.check is called. In that
        // case, as with a wrong answer, the typed text stays in the field.
        if (typed.trim().isEmpty()) {
            feedback.setText("Сначала напиши ответ");
            feedback.setTextColor(-3981751);
        } else if (!question.check(typed)) {
            feedback.setText("Неверно, попробуй ещё раз");
            feedback.setTextColor(-3981751);
        } else if (++solved < ROUND) {
            feedback.setText("Верно!");
            feedback.setTextColor(-13605290);
            nextQuestion();
        } else {
            example.setText("Молодец!");
            progress.setText("Решено " + ROUND + " из " + ROUND);
            feedback.setText("Все примеры решены! Считаем монеты…");
            feedback.setTextColor(-13605290);
            // Runs in the activity's lifecycle scope, so the reward request is cancelled if the
            // activity is destroyed before it finishes.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MathRewardTask(this, null));
        }
    }

    public final ActivityComponentManager componentManager() {
        // The lock is taken only on the first call. Later calls return the existing manager
        // without synchronizing.
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    public final void initComponent(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is set up only when the application is a component holder. Otherwise
        // viewModelHolder stays null.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            viewModelHolder = componentManager().getSavedStateHandleHolder();
            if (viewModelHolder.isInvalid()) {
                // An invalid holder is given the activity's default creation extras.
                viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Read into a local, and null when initComponent skipped the holder.
        SavedStateHandleHolder h = viewModelHolder;
        if (h != null) {
            h.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the manager, creating it on the first call if needed.
        return componentManager().generatedComponent();
    }
}
