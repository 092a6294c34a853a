/*
 * Runs a timed exam session on one screen that is rebuilt for each state: loading, block, error,
 * question and submitting. onCreate sets FLAG_SECURE, reads quiz_id and checks for extra displays,
 * then starts loading through runAsync. The fields are state shared across the class: questions,
 * answers and questionIndex drive renderQuestion, while deadlineMillis and clockOffset drive
 * tickTimer. The examStarted and submitted flags gate the timer, autosave in onPause and the
 * display recheck in onResume. Timer ticks and autosave are posted to a handler on the main
 * looper, and network saves run on their own threads.
 */
package app.galsator.player

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.galsator.common.RetryDisplayCheckAction
import app.exam.data.TaskRunnable
import app.galsator.ui.ApiClient
import app.galsator.ui.ExamActivityTask
import app.galsator.ui.ExamDialogClickListener
import app.galsator.ui.ExamFinishAction
import app.galsator.ui.ExamOptionClickListener
import app.galsator.ui.ExamStartAction
import app.galsator.ui.ExamSubmitAction
import app.galsator.ui.DebounceTextWatcher
import app.galsator.ui.SafeListAction
import app.galsator.ui.SubmitAttemptAction
import app.galsator.ui.ViewUpdateTask
import app.galsator.ui.ImageCaches
import app.galsator.ui.BackgroundTask
import app.galsator.ui.BlockScreenUiKt.setupScreen
import app.galsator.ui.BlockScreenUiKt.createBodyText
import app.galsator.ui.BlockScreenUiKt.createButton
import app.galsator.ui.BlockScreenUiKt.createLayoutParams
import app.galsator.ui.BlockScreenUiKt.createInputField
import app.galsator.ui.BlockScreenUiKt.createTextView
import app.galsator.ui.BlockScreenUiKt.buildBlockScreen
import app.galsator.ui.BlockScreenUiKt.dpToPx
import app.galsator.ui.BlockScreenUiKt.roundedBackground
import app.galsator.ui.BlockScreenUiKt.runAsync
import app.galsator.util.AnswerSaveTask
import app.galsator.util.Security
import org.json.JSONArray

/** الامتحان مع مؤقت و autosave. بيمنع تصوير الشاشة (FLAG_SECURE). */
class ExamActivity : Activity() {

    /**
     * Created in onCreate before any other step, so it is set once a quiz_id has been read.
     */
    @JvmField var api: ApiClient? = null
    /**
     * Stays empty until a session is set; onPause uses the empty value to skip saving.
     */
    @JvmField var attemptId = ""
    @JvmField var questions = JSONArray()
    /**
     * Multiple-choice answers are stored as the option index in string form, such as "2", and read
     * back with toIntOrNull; free-text answers store the typed text.
     */
    @JvmField val answers = HashMap<String, String>()   // qid -> الإجابة
    @JvmField var questionIndex = 0
    /**
     * A value of zero or less means no time limit: renderQuestion shows "بدون وقت" and tickTimer
     * skips the countdown.
     */
    @JvmField var deadlineMillis = 0L        // deadline مطلق
    @JvmField var clockOffset = 0L           // فرق الساعة اللي بيتضاف لوقت الموبايل
    @JvmField var timerView: TextView? = null
    /**
     * Cleared by the block screen, showError, showRetryView and submitExam, which stops the tick
     * loop at its next run and disables autosave in onPause.
     */
    @JvmField var examStarted = false
    @JvmField var submitted = false
    @JvmField var answerEditor: EditText? = null
    @JvmField var scrollContainer: ScrollView? = null
    @JvmField var timerRunning = false
    /**
     * Set before the forced submitExam(true) in tickTimer, so a deadline that has passed triggers
     * only one automatic submission.
     */
    @JvmField var autoSubmitted = false
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * This single instance is what renderQuestion passes to removeCallbacks, which matches by
     * runnable identity, so only a posted copy of this exact object is cancelled.
     */
    @JvmField val autosaveTask: ExamActivityTask = ExamActivityTask(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any content view exists, so no screen of the exam is ever shown without
        // FLAG_SECURE.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        api = ApiClient(this)
        val qid = intent.getStringExtra("quiz_id")
        // Without a quiz_id there is nothing to load, so the activity closes at once.
        if (qid == null) {
            finish(); return
        }
        // When displays are blocked, loading never starts; the retry action passed here is handed
        // to the block screen.
        if (!checkExternalDisplays(retryAction = ExamStartAction(this, qid, 0))) return
        showLoadingExam(qid)
    }

    /**
     * Collects the keys whose value is true from Security.externalDisplays, adds "mirrored" when
     * DisplayManager lists more than one display, and blocks the exam if any key remains. For
     * example, {a=true, b=false} with one display gives ["a"], so the block screen is shown and
     * false is returned. Because the built-in display is counted, a second display of any kind
     * adds "mirrored".
     */
    fun checkExternalDisplays(retryAction: () -> Unit): Boolean {
        val activeKeys = Security.externalDisplays(this)
            .filter { it.value }
            .keys
            .toMutableList()
        val dm = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        if (dm.displays.size > 1) {
            activeKeys.add("mirrored")
        }
        if (activeKeys.isEmpty()) return true

        // Cleared first so that a running timer stops and onPause stops autosaving while the block
        // screen is up.
        examStarted = false
        val blockView = buildBlockScreen(
            this,
            "مش هينفع نكمل الامتحان على الجهاز ده",
            activeKeys,
            RetryDisplayCheckAction(1, this, retryAction),
            ExamFinishAction(this, 0)
        )
        setContentView(blockView)
        window.statusBarColor = 0xFF05060E.toInt()
        window.navigationBarColor = 0xFF05060E.toInt()
        return false
    }

    fun showLoadingExam(qid: String) {
        val page = setupScreen(this)
        page.gravity = Gravity.CENTER
        page.addView(createBodyText(this, "جاري تحميل الامتحان…", 16f, 0xADF4F5FF.toInt(), 8))
        // The page shows only a loading text until ExamStartAction, run through runAsync, takes
        // over.
        runAsync(this, ExamStartAction(this, qid, 3))
    }

    fun showError(message: String) {
        examStarted = false
        val page = setupScreen(this)
        page.gravity = Gravity.CENTER
        page.addView(createBodyText(this, message, 17f, 0xFFF4F5FF.toInt(), 8).apply { gravity = Gravity.CENTER })
        page.addView(
            createButton(this, "رجوع", false, ExamFinishAction(this, 1)),
            createLayoutParams(0, 20, 3, this)
        )
    }

    fun renderQuestion(keepScrollPosition: Boolean) {
        // The scroll offset is kept only when asked for; otherwise the new page starts at the top.
        val priorScroll = if (keepScrollPosition) scrollContainer?.scrollY ?: 0 else 0
        // The pending autosave is dropped before the screen is rebuilt.
        handler.removeCallbacks(autosaveTask)
        // getJSONObject throws when questionIndex is outside the array, so an empty questions
        // array cannot be rendered.
        val q = questions.getJSONObject(questionIndex)
        val qid = q.getString("id")
        val page = setupScreen(this)
        val parentView = page.parent
        // scrollContainer is set only when the page sits directly inside a ScrollView; otherwise
        // scroll restoring at the end is skipped.
        scrollContainer = if (parentView is ScrollView) parentView else null

        // شريط علوي: التقدم + المؤقت
        page.addView(
            LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                addView(createBodyText(this@ExamActivity, "سؤال ${questionIndex + 1} من ${questions.length()}", 14f, 0xADF4F5FF.toInt(), 8), LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
                // The timer view is replaced on each render and tickTimer writes to the newest
                // one; with a deadline it stays blank until the next tick.
                timerView = createTextView(this@ExamActivity, if (deadlineMillis > 0) "" else "بدون وقت", 18f, 0xFFCCFF3D.toInt(), true)
                addView(timerView)
            }
        )

        // نص السؤال
        page.addView(
            createTextView(this, q.optString("question_text"), 18f, 0xFFF4F5FF.toInt(), true),
            createLayoutParams(0, 16, 3, this)
        )

        // صورة السؤال (لو URL من https)
        val qImg = q.optString("image_url")
        // Only https URLs are loaded; any other value, including an empty one, adds no image.
        if (qImg.startsWith("https://")) {
            val imgView = ImageView(this).apply {
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            page.addView(imgView, createLayoutParams(dpToPx(this, 200), 12, 1, this))
            loadImage(qImg, imgView)
        }

        // الإجابة: اختيار من متعدد (mcq) أو نص مفتوح
        answerEditor = null
        if (q.optString("type") == "mcq") {
            val options = q.optJSONArray("options") ?: JSONArray()
            val optionImages = q.optJSONArray("option_images") ?: JSONArray()
            // A stored answer that is not a number gives null, so no option is highlighted.
            val selected = answers[qid]?.toIntOrNull()
            for (i in 0 until options.length()) {
                val isSelected = selected == i
                val row = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                    background = roundedBackground(if (isSelected) 0xFF2B1F52.toInt() else 0xFF12152A.toInt(), 14, if (isSelected) 0xFFCCFF3D.toInt() else 0x17FFFFFF, this@ExamActivity)
                    setPadding(dpToPx(this@ExamActivity, 14), dpToPx(this@ExamActivity, 12), dpToPx(this@ExamActivity, 14), dpToPx(this@ExamActivity, 12))
                }
                row.addView(createBodyText(this, options.optString(i), 16f, if (isSelected) 0xFFCCFF3D.toInt() else 0xFFF4F5FF.toInt(), 8))
                // صورة الاختيار (لو URL من https)
                val optImg = optionImages.optString(i, "")
                if (optImg.startsWith("https://")) {
                    val optImgView = ImageView(this).apply { adjustViewBounds = true }
                    row.addView(optImgView, createLayoutParams(dpToPx(this, 120), 8, 1, this))
                    loadImage(optImg, optImgView)
                }
                row.setOnClickListener(ExamOptionClickListener(this, qid, i))
                page.addView(row, createLayoutParams(0, 10, 3, this))
            }
        } else {
            val editor = createInputField(this, "اكتب إجابتك هنا", false, false, 6).apply {
                minLines = 5
                gravity = Gravity.TOP
                setText(answers[qid] ?: "")
                // Puts the cursor at the end of the restored answer.
                setSelection(text.length)
                addTextChangedListener(DebounceTextWatcher(this@ExamActivity))
            }
            answerEditor = editor
            page.addView(editor, createLayoutParams(0, 14, 3, this))
        }

        // التنقل
        page.addView(
            LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                val prevButton = createButton(this@ExamActivity, "السابق", false, ExamFinishAction(this@ExamActivity, 5)).apply {
                    // The first question has no previous one, so the button is disabled and
                    // dimmed.
                    isEnabled = questionIndex > 0
                    alpha = if (questionIndex > 0) 1f else 0.4f
                }
                // With 5 questions, index 4 is last and the forward button reads "تسليم"; with a
                // single question, index 0 is both first and last.
                val isLast = questionIndex == questions.length() - 1
                val nextButton = createButton(this@ExamActivity, if (isLast) "تسليم" else "التالي", true, ExamSubmitAction(this@ExamActivity, isLast))
                addView(prevButton, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply { marginEnd = dpToPx(this@ExamActivity, 8) })
                addView(nextButton, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            },
            createLayoutParams(0, 22, 3, this)
        )

        if (priorScroll > 0 && scrollContainer != null) {
            // Posted so the scroll is applied after the new page has been laid out, when the
            // content is tall enough to reach the offset.
            scrollContainer!!.post(ViewUpdateTask(scrollContainer!!, priorScroll, 0))
        }
    }

    /**
     * Applies only to free-text questions that have an editor; multiple-choice answers never reach
     * the send below. An absent answer counts as an empty string, so an empty editor on an
     * unanswered question sends nothing.
     */
    fun saveAnswer() {
        val editor = answerEditor ?: return
        val q = questions.optJSONObject(questionIndex) ?: return
        if (q.optString("type") == "mcq") return
        val txt = editor.text.toString()
        val qid = q.getString("id")
        if ((answers[qid] ?: "") == txt) return   // مفيش تغيير
        answers[qid] = txt
        // attemptId is captured now, so the thread sends the value from the time of the call.
        val session = attemptId
        // The request runs on a new thread, so the UI thread does not wait for it.
        Thread(AnswerSaveTask(this, session, qid, txt, 1)).start()
    }

    fun loadImage(url: String, target: ImageView) {
        (ImageCaches.bitmapCache[url] as Bitmap?)?.let { target.setImageBitmap(it); return }
        // The screen width is clamped to a range before loading: 1080 stays 1080, 2160 becomes
        // 1440 and 320 becomes 480.
        val w = resources.displayMetrics.widthPixels.coerceIn(480, 1440)
        Thread(BackgroundTask(url, this, w, target, 0)).start()
    }

    fun submitExam(force: Boolean) {
        // A second call after submission does nothing.
        if (submitted) return
        // Called before the screen is replaced, while answerEditor still refers to the current
        // editor, so the last typed text is in answers.
        saveAnswer()
        val page = setupScreen(this)
        page.gravity = Gravity.CENTER
        page.addView(createBodyText(this, "جاري التسليم…", 16f, 0xADF4F5FF.toInt(), 8))
        // Stops the tick loop and autosave while the submission is in flight.
        examStarted = false
        val session = attemptId
        runAsync(this, SubmitAttemptAction(this, session, force))
    }

    fun tickTimer() {
        if (submitted || !examStarted) { timerRunning = false; return }
        timerRunning = true
        if (deadlineMillis > 0) {
            // The phone's clock plus clockOffset gives the time that is compared with
            // deadlineMillis.
            val localNow = System.currentTimeMillis() + clockOffset
            val remaining = deadlineMillis - localNow
            if (remaining <= 0) {
                timerRunning = false
                if (!autoSubmitted) {          // تسليم تلقائي بس مرة
                    autoSubmitted = true
                    submitExam(true)
                }
                return
            }
            // Whole seconds are cut down, not rounded: 125400 ms gives 125, shown as "02:05", and
            // 59999 ms shows "00:59" in the red used under one minute.
            val total = remaining / 1000
            timerView?.text = String.format("%02d:%02d", total / 60, total % 60)
            timerView?.setTextColor(if (total < 60) 0xFFFF5D7A.toInt() else 0xFFCCFF3D.toInt())
        }
        // A new task instance is posted on each tick, so removeCallbacks(autosaveTask) never
        // cancels it; only onDestroy clears it. With no deadline the loop still runs once a second
        // but leaves the text unchanged.
        handler.postDelayed(ExamActivityTask(this, 1), 1000)
    }

    override fun onPause() {                 // حفظ تلقائي
        super.onPause()
        // isFinishing skips autosave when the activity is closing. An empty attemptId means no
        // session has started yet.
        if (examStarted && !submitted && !isFinishing && attemptId.isNotEmpty()) {
            saveAnswer()
            // Runs on its own thread, after saveAnswer has updated answers.
            Thread(TaskRunnable(7, this, attemptId)).start()
        }
    }

    override fun onResume() {
        super.onResume()
        if (examStarted && !submitted) {
            // Another display may have been attached while the activity was paused; if one is
            // found, the block screen replaces the question and examStarted is cleared.
            checkExternalDisplays(retryAction = ExamFinishAction(this, 2))
        }
    }

    override fun onBackPressed() {           // تأكيد قبل الخروج أثناء الامتحان
        // Outside a running exam, back closes the activity without asking.
        if (!examStarted) { finish(); return }
        AlertDialog.Builder(this)
            .setMessage("لو خرجت العداد هيفضل شغال. تخرج؟")
            .setPositiveButton("اخرج", ExamDialogClickListener(this, 0))
            .setNegativeButton("كمّل", null)
            .show()
    }

    override fun onDestroy() {
        // Clears every pending tick and autosave so none runs after destroy; threads that have
        // already started are not affected.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun showRetryView(activity: ExamActivity, reason: String, action: ExamStartAction) {
            activity.examStarted = false
            val page = setupScreen(activity)
            page.gravity = Gravity.CENTER
            page.addView(createBodyText(activity, reason, 17f, 0xFFF4F5FF.toInt(), 8).apply { gravity = Gravity.CENTER })
            page.addView(
                createButton(activity, "جرّب تاني", true, SafeListAction(action, 0)),
                createLayoutParams(0, 20, 3, activity)
            )
            page.addView(
                createButton(activity, "رجوع", false, ExamFinishAction(activity, 4)),
                createLayoutParams(0, 10, 3, activity)
            )
        }

        @JvmStatic
        fun formatNumber(value: Double): String {
            // A whole value prints without decimals, so 3.0 gives "3", while 2.5 gives "2.5".
            // String.format uses the default locale, so the decimal separator can vary. NaN never
            // equals its floor, so it goes to String.format.
            return if (value == Math.floor(value)) value.toLong().toString() else String.format("%.1f", value)
        }
    }
}
