/*
 * Shows a children's quiz built from a JSON intent extra, one unanswered question at a time, with
 * an optional reading passage and a coin reward shown beside each question. onCreate parses the
 * extra into passage, coinReward and a read-only questions list, builds a scrolling root layout
 * and calls renderQuestion. renderQuestion rebuilds the whole root from that state each time it
 * runs. Answers are handed to the task objects attached to the buttons, and submitAnswer uses the
 * launching flag so submissions cannot overlap. componentManager, injectComponent and onDestroy
 * share the lazily created component manager and the saved-state holder.
 */
package com.welrorix.agent.kids;

import kotlin.jvm.functions.Function0;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import kotlin.text.StringsKt;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import kotlinx.coroutines.BuildersKt;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import androidx.activity.ComponentActivity;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import agent.ui.ActivityInjector;
import agent.ui.ClickDispatcher;
import agent.ui.ClickRouter;

import app.input.CallbackAdapter;

import app.kids.AnswerSubmitTask;
import app.kids.DeviceApiClient;
import app.kids.KidsBridge;
import app.kids.KidsFocusChangeListener;
import app.kids.KidsQuizCompanion;
import app.kids.KidsQuizQuestion;
import app.kids.KidsTextClickListener;
import app.kids.KidsViews;
import app.kids.QuizAnswerTask;
import app.kids.QuizSubmitAction;
import app.kids.QuizVoiceTask;
import app.kids.WalkDetector;
import app.kids.WindowFlags;

import app.screen.ScreenLayoutHelper;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Result;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IndexedValue;

public final class KidsQuizActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    public static final KidsQuizCompanion Companion = new KidsQuizCompanion();
    public SavedStateHandleHolder savedStateHolder;
    /**
     * Volatile so the unsynchronized first check in componentManager sees a fully constructed
     * manager published by another thread.
     */
    public volatile ActivityComponentManager componentCache;
    public DeviceApiClient watcher;
    public KidsBridge progressTracker;
    public WalkDetector walkHelper;
    /**
     * Position of the question on screen; renderQuestion overwrites it with the first unanswered
     * index, and onCreate can set it to the list size.
     */
    public int currentIndex;
    /**
     * Set by submitAnswer before it starts a submission; while it is true, later submitAnswer
     * calls do nothing.
     */
    public boolean launching;
    public String pendingValue;
    /**
     * Option index picked on the current choice question, or null; renderQuestion clears it
     * whenever the question id differs from lastAnswerId.
     */
    public Integer selectedChoice;
    public String lastAnswerId;
    public LinearLayout root;
    public final Object lock = new Object();
    public boolean injected = false;
    public int coinReward;
    public String passage;
    /**
     * Holds a List of KidsQuizQuestion but is typed Object, so every use casts it; it starts as
     * the empty list until onCreate replaces it.
     */
    public Object questions;
    public final ActivityResultLauncher resultLauncher;

    public KidsQuizActivity() {
        // The listener runs as soon as the activity has a context, which for ComponentActivity is
        // before onCreate.
        addOnContextAvailableListener(new ActivityInjector(this, 3));
        // Defaults of 5 coins and no passage apply until onCreate reads the quiz extra.
        this.coinReward = 5;
        this.passage = "";
        this.questions = EmptyList.INSTANCE;
        // registerForActivityResult must be called before the activity is started, so the launcher
        // is created in the constructor; results go to a CallbackAdapter that holds this activity.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter(5, this));
    }

    // Starts submitting an answer unless a submission is already running; set bits of mask leave the optional arguments out
    public static void submitAnswer(KidsQuizActivity activity, String questionId, String answerText, Integer choice, byte[] audio, int mask) {
        // Example: mask 6 sets bits 2 and 4, so text and selected become null while recording
        // keeps audio; questionId is never masked.
        String text = (mask & 2) != 0 ? null : answerText;
        Integer selected = (mask & 4) != 0 ? null : choice;
        byte[] recording = (mask & 8) != 0 ? null : audio;
        if (!activity.launching) {
            // The flag is raised before the coroutine is launched, so a second call made while the
            // task runs is dropped.
            activity.launching = true;
            // The task runs in the activity's lifecycle scope and is cancelled when the activity
            // is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AnswerSubmitTask(activity, questionId, text, selected, recording, null));
        }
    }

    /**
     * One ActivityComponentManager per activity, created lazily under the lock.
     */
    public final ActivityComponentManager componentManager() {
        if (this.componentCache == null) {
            synchronized (this.lock) {
                // Checking again under the lock stops two threads that both passed the first check
                // from creating two managers.
                if (this.componentCache == null) {
                    this.componentCache = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentCache;
    }

    /**
     * Puts a single view into a rounded card with 16dp padding on every side and a 14dp top margin
     * that spaces it from the previous card; the caller adds the card to root.
     */
    public final LinearLayout wrapInCard(View child) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(1);
        card.setBackground(KidsViews.roundBackground(this, -1));
        int padding = KidsViews.dpToPx(this, 16);
        card.setPadding(padding, padding, padding, padding);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        ((LinearLayout.LayoutParams) params).topMargin = KidsViews.dpToPx(this, 14);
        card.setLayoutParams(params);
        card.addView(child);
        return card;
    }

    /**
     * Takes the place of super.onCreate, and onCreate calls it first. The holder is fetched only
     * when the application is itself a component holder, otherwise the field stays null; extras
     * are set only when the holder reports that it is invalid.
     */
    public final void injectComponent(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManagerHolder && (this.savedStateHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Builds a full-width button 56dp high whose clicks go through ClickDispatcher with the given
     * task, so the task decides what a tap does.
     */
    public final TextView makeAnswerButton(String label, Function0 task) {
        TextView button = new TextView(this);
        button.setText(label);
        button.setGravity(17);
        button.setTextColor(-1);
        button.setTextSize(16.0f);
        button.setTypeface(Typeface.create("sans-serif-medium", 1));
        button.setBackground(KidsViews.roundedBackground(-13605290, 16, this));
        button.setPadding(0, KidsViews.dpToPx(this, 16), 0, KidsViews.dpToPx(this, 16));
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(-1, KidsViews.dpToPx(this, 56));
        ((LinearLayout.LayoutParams) params).topMargin = KidsViews.dpToPx(this, 16);
        button.setLayoutParams(params);
        button.setOnClickListener(new ClickDispatcher(6, this, task));
        return button;
    }

    /**
     * Clears root before drawing, so a repeat call replaces the screen instead of appending to it;
     * root must already exist, which onCreate ensures before its call.
     */
    public final void renderQuestion() {
        int optionIndex = 0;
        LinearLayout contentRoot = this.root;
        contentRoot.removeAllViews();
        int padding = KidsViews.dpToPx(this, 16);
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(0);
        header.setGravity(16);
        TextView backButton = new TextView(this);
        backButton.setText("← Назад");
        backButton.setTextColor(-13605290);
        backButton.setTextSize(16.0f);
        backButton.setTypeface(backButton.getTypeface(), 1);
        backButton.setPadding(0, KidsViews.dpToPx(this, 8), KidsViews.dpToPx(this, 12), KidsViews.dpToPx(this, 8));
        backButton.setOnClickListener(new ClickRouter(3, this));
        header.addView(backButton);
        header.addView(KidsViews.createLabel(this, "Отвечайка", 22.0f, -15581386, 1));
        contentRoot.addView(header);
        // With no questions, the screen ends after the header with a message card.
        if (((List) this.questions).isEmpty()) {
            contentRoot.addView(wrapInCard(KidsViews.createLabel(this, "Пока нет вопросов. Попросите родителя написать текст.", 16.0f, -10391189, 0)));
            return;
        }
        // The passage card appears only when passage has non-whitespace text; a missing key gives
        // an empty string, so nothing is shown in that case.
        if (!StringsKt.isBlank(this.passage)) {
            LinearLayout card = new LinearLayout(this);
            card.setOrientation(1);
            card.addView(KidsViews.createLabel(this, "Прочитай", 13.0f, -10391189, 0));
            TextView passageText = KidsViews.createLabel(this, this.passage, 17.0f, -15388117, 0);
            passageText.setPadding(0, KidsViews.dpToPx(this, 8), 0, 0);
            card.addView(passageText);
            contentRoot.addView(wrapInCard(card));
        }
        // First question that has not been answered yet, with its index
        Iterator iterator = ((Iterable) this.questions).iterator();
        int index = 0;
        IndexedValue nextUnanswered;
        while (true) {
            if (!iterator.hasNext()) {
                nextUnanswered = null;
                break;
            }
            int nextIndex = index + 1;
            // The counter turns negative only after Integer.MAX_VALUE items; the helper then
            // throws instead of producing a wrong index.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            nextUnanswered = new IndexedValue(index, iterator.next());
            if (!((KidsQuizQuestion) nextUnanswered.getValue()).answered) {
                break;
            }
            index = nextIndex;
        }
        // null means every question has answered set, so a completion card and a hint replace the
        // question.
        if (nextUnanswered == null) {
            contentRoot.addView(wrapInCard(KidsViews.createLabel(this, "Все вопросы отвечены. Молодец!", 18.0f, -15581386, 1)));
            TextView textView = KidsViews.createLabel(this, "Родитель может дать новые вопросы или сбросить ответы.", 15.0f, -10391189, 0);
            textView.setPadding(0, KidsViews.dpToPx(this, 12), 0, 0);
            contentRoot.addView(textView);
            return;
        }
        // Example: with three questions where only the first is answered, currentIndex becomes 1.
        this.currentIndex = nextUnanswered.getIndex();
        KidsQuizQuestion question = (KidsQuizQuestion) nextUnanswered.getValue();
        // With currentIndex 1, three questions and coinReward 5 this reads "Вопрос 2 из 3 · +5
        // монет".
        TextView progressText = KidsViews.createLabel(this, new StringBuilder().append("Вопрос ").append(this.currentIndex + 1).append(" из ").append(((List) this.questions).size()).append(" · +").append(this.coinReward).append(" монет").toString(), 14.0f, -2517226, 1);
        progressText.setPadding(0, KidsViews.dpToPx(this, 16), 0, KidsViews.dpToPx(this, 8));
        contentRoot.addView(progressText);
        contentRoot.addView(KidsViews.createLabel(this, question.prompt, 22.0f, -15581386, 1));
        // Comparing ids keeps the chosen option across redraws of the same question but drops it
        // on a new one, so an old index never highlights an option of the next question.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.lastAnswerId, question.id)) {
            this.selectedChoice = null;
            this.lastAnswerId = question.id;
        }
        // Any mode other than choice or voice, including the default text, gets a free-text field.
        String mode = question.mode;
        if (mode.equals("choice")) {
            for (Object item : question.options) {
                int nextOptionIndex = optionIndex + 1;
                if (optionIndex < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                String option = (String) item;
                // Each task captures its own option index, which is how a tap reports which option
                // was chosen.
                QuizAnswerTask task = new QuizAnswerTask(this, optionIndex);
                TextView button = new TextView(this);
                button.setText(option);
                button.setGravity(17);
                button.setTextSize(17.0f);
                button.setTypeface(button.getTypeface(), 1);
                // The option equal to selectedChoice gets the filled background with light text;
                // every other option gets the plain card background.
                button.setTextColor(this.selectedChoice == null || this.selectedChoice.intValue() != optionIndex ? -15581386 : -1);
                button.setBackground((this.selectedChoice == null || this.selectedChoice.intValue() != optionIndex) ? KidsViews.roundBackground(this, -1) : KidsViews.roundedBackground(-13605290, 16, this));
                button.setPadding(KidsViews.dpToPx(this, 14), KidsViews.dpToPx(this, 16), KidsViews.dpToPx(this, 14), KidsViews.dpToPx(this, 16));
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                ((LinearLayout.LayoutParams) params).topMargin = KidsViews.dpToPx(this, 10);
                button.setLayoutParams(params);
                button.setOnClickListener(new ClickRouter(4, task));
                contentRoot.addView(button);
                optionIndex = nextOptionIndex;
            }
        } else if (mode.equals("voice")) {
            // Voice questions get only a dictation button; QuizVoiceTask receives 0 here and 1 for
            // the choice submit button further down.
            contentRoot.addView(makeAnswerButton("Надиктовать ответ", new QuizVoiceTask(this, question, 0)));
        } else {
            EditText editField = new EditText(this);
            editField.setHint("Напиши ответ");
            editField.setTextSize(18.0f);
            editField.setTextColor(-15388117);
            editField.setHintTextColor(-10391189);
            editField.setBackground(KidsViews.roundBackground(this, -1));
            editField.setOnClickListener(new KidsTextClickListener(editField, 1));
            editField.setOnFocusChangeListener(new KidsFocusChangeListener(1));
            editField.setPadding(padding, KidsViews.dpToPx(this, 14), padding, KidsViews.dpToPx(this, 14));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.topMargin = KidsViews.dpToPx(this, 12);
            editField.setLayoutParams(params);
            contentRoot.addView(editField);
            // The submit action receives the EditText itself, so it reads whatever is typed at the
            // moment of the tap.
            contentRoot.addView(makeAnswerButton("Ответить", new QuizSubmitAction(this, question, editField)));
        }
        // Choice questions get their submit button after all option buttons, so it sits at the
        // bottom.
        if (mode.equals("choice")) {
            contentRoot.addView(makeAnswerButton("Ответить", new QuizVoiceTask(this, question, 1)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs the framework's onCreate, so it has to come before the window and view setup.
        injectComponent(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 27) {
            WindowFlags.showOverLockScreen(this);
        }
        getWindow().addFlags(4718592);
        // A missing extra becomes "", which fails to parse just like malformed JSON and ends as an
        // empty object below, so the screen shows the no-questions message.
        String quizJson = getIntent().getStringExtra("quiz_json");
        if (quizJson == null) {
            quizJson = "";
        }
        Object jsonResult;
        try {
            jsonResult = new JSONObject(quizJson);
        } catch (Throwable e) {
            jsonResult = kotlin.ResultKt.createFailure(e);
        }
        // A Result.Failure marks a parse error and is mapped to null so the empty-object fallback
        // applies.
        JSONObject json = (JSONObject) (jsonResult instanceof Result.Failure ? null : jsonResult);
        if (json == null) {
            json = new JSONObject();
        }
        JSONObject parsed = json;
        this.passage = parsed.optString("passage");
        // "coins" defaults to 5 when absent or not a number, then is coerced between 1 and
        // 50.
        this.coinReward = kotlin.ranges.RangesKt.coerceIn(parsed.optInt("coins", 5), 1, 50);
        JSONArray array = parsed.optJSONArray("questions");
        if (array == null) {
            array = new JSONArray();
        }
        JSONArray questionArray = array;
        kotlin.collections.builders.ListBuilder questionList = new kotlin.collections.builders.ListBuilder(10);
        int length = questionArray.length();
        for (int questionIndex = 0; questionIndex < length; questionIndex++) {
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            JSONObject object = questionArray.optJSONObject(questionIndex);
            if (object != null) {
                JSONArray options = object.optJSONArray("options");
                if (options == null) {
                    options = new JSONArray();
                }
                JSONArray optionArray = options;
                String id = object.optString("id");
                String prompt = object.optString("prompt");
                // mode defaults to text, while a missing id or prompt becomes an empty string.
                String mode = object.optString("mode", "text");
                kotlin.collections.builders.ListBuilder optionList = new kotlin.collections.builders.ListBuilder(10);
                int optionCount = optionArray.length();
                for (int optionIndex = 0; optionIndex < optionCount; optionIndex++) {
                    // Non-string option values are converted to their text form; a missing value
                    // gives an empty string.
                    String option = optionArray.optString(optionIndex);
                    optionList.add(option);
                }
                // answered defaults to false, so a question without the key counts as open.
                KidsQuizQuestion kidsQuizQuestion = new KidsQuizQuestion(id, prompt, mode, CollectionsKt.build(optionList), object.optBoolean("answered"));
                questionList.add(kidsQuizQuestion);
            }
        }
        // The built list is read-only; renderQuestion and the search below only read it.
        this.questions = CollectionsKt.build(questionList);
        // On a fresh activity currentIndex is 0, so this branch runs only for an empty list: the
        // search ends at -1 and currentIndex becomes size, which is 0.
        if (this.currentIndex >= ((List) this.questions).size()) {
            // Jump to the first unanswered question, or past the end when all are answered
            Iterator questionIterator = ((List) this.questions).iterator();
            int firstUnanswered = 0;
            while (true) {
                if (questionIterator.hasNext()) {
                    if (((KidsQuizQuestion) questionIterator.next()).answered) {
                        firstUnanswered++;
                        continue;
                    }
                } else {
                    firstUnanswered = -1;
                }
                this.currentIndex = firstUnanswered >= 0 ? firstUnanswered : ((List) this.questions).size();
                break;
            }
        }
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundColor(-591886);
        int padding = KidsViews.dpToPx(this, 16);
        linearLayout.setPadding(padding, KidsViews.dpToPx(this, 12), padding, KidsViews.dpToPx(this, 24));
        // root is set before renderQuestion, which fills it.
        this.root = linearLayout;
        WalkDetector walk = this.walkHelper;
        ScrollView screen = new ScrollView(this);
        screen.setFillViewport(true);
        screen.addView(this.root);
        // The scroll view and walkHelper go to ScreenLayoutHelper, and the view it returns becomes
        // the content.
        View wrapView = ScreenLayoutHelper.wrapScreen(this, walk, screen);
        setContentView(wrapView);
        if (Build.VERSION.SDK_INT >= 27) {
            WindowFlags.showOverLockScreen(this);
        }
        getWindow().addFlags(4718592);
        // Draws the first open question, or the empty or finished message.
        renderQuestion();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHolder = this.savedStateHolder;
        // The holder is null when injectComponent never fetched one.
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }
}
