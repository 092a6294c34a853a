/*
 * Handles a login attempt in two stages selected by mode. The EditText constructor (mode 1) reads
 * the fields, normalises and checks the phone number, and shows an Arabic message and shakes the
 * card on bad input. Otherwise it hides the keyboard, disables the button, and starts a new mode-0
 * LoginTask through runAsync. Mode 0 calls apiClient.login with the plain strings and posts the
 * outcome back through runOnUiThread: AuthTask on success, LoginRefusedTask for
 * IllegalStateException, and ExamTaskRunnable for any other exception. invoke only delegates to
 * execute, so the object can be passed where a function is expected.
 */
package app.galsator.ui

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.exam.data.ExamTaskRunnable
import app.galsator.player.MainActivity
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import app.galsator.ui.BlockScreenUiKt.runAsync
import app.galsator.ui.BlockScreenUiKt.shake
import tasks.LoginRefusedTask

/**
 * The primary constructor is private, so mode is fixed by the secondary constructor used.
 * phoneSource and passwordSource are EditTexts in mode 1 and Strings in mode 0.
 */
class LoginTask private constructor(
    val mode: Int,
    val phoneSource: Any,
    val passwordSource: Any,
    val messageView: TextView,
    val card: SpinningBorderView,
    val activity: MainActivity,
    val buttonRef: Ref.ObjectRef<Button>
) : () -> Unit {

    constructor(
        phoneInput: EditText,
        passwordInput: EditText,
        messageView: TextView,
        card: SpinningBorderView,
        activity: MainActivity,
        buttonRef: Ref.ObjectRef<Button>
    ) : this(1, phoneInput, passwordInput, messageView, card, activity, buttonRef)

    constructor(
        activity: MainActivity,
        phone: String,
        password: String,
        buttonRef: Ref.ObjectRef<Button>,
        messageView: TextView,
        card: SpinningBorderView
    ) : this(0, phone, password, messageView, card, activity, buttonRef)

    override fun invoke() {
        execute()
    }

    fun execute() {
        val localActivity = activity
        val localMsg = messageView
        val localSpinning = card

        when (mode) {
            0 -> {
                try {
                    // Views are touched here only through runOnUiThread, because mode 0 is started
                    // through runAsync.
                    localActivity.apiClient.login(phoneSource as String, passwordSource as String)
                    localActivity.runOnUiThread(AuthTask(localActivity, 4))
                } catch (e: IllegalStateException) {
                    localActivity.runOnUiThread(LoginRefusedTask(buttonRef, localMsg, e, localSpinning, 2))
                } catch (e: Exception) {
                    localActivity.runOnUiThread(ExamTaskRunnable(buttonRef, localMsg, localSpinning, 3))
                }
            }
            else -> {
                // تحويل الأرقام العربية إلى إنجليزية
                val rawPhone = (phoneSource as EditText).text.toString()
                val digitsOnly = rawPhone.mapNotNull { c ->
                    when {
                        // Digits are mapped by offset from the block start, so U+0663 becomes '3'.
                        // Spaces, dashes, plus signs and other non-digits are dropped.
                        c.code in 0x0660..0x0669 -> (c.code - 0x0660 + '0'.code).toChar()
                        c.code in 0x06F0..0x06F9 -> (c.code - 0x06F0 + '0'.code).toChar()
                        c.isDigit() -> c
                        else -> null
                    }
                }.joinToString("")

                // إزالة كود الدولة إن وُجد (مثل 20 لمصر)
                val phone = when {
                    // For example, "201012345678" (12 digits) becomes "01012345678", and
                    // "1012345678" (10 digits) gains a leading 0. Other lengths pass unchanged to
                    // the pattern check.
                    digitsOnly.length == 12 && digitsOnly.startsWith("20") -> "0${digitsOnly.substring(2)}"
                    digitsOnly.length == 10 && digitsOnly.startsWith("1") -> "0$digitsOnly"
                    else -> digitsOnly
                }

                val password = (passwordSource as EditText).text.toString()

                if (phone.isEmpty() || password.isEmpty()) {
                    localMsg.text = "اكتب رقم الهاتف وكلمة المرور"
                    shake(localSpinning)
                    return
                }

                // Regex لقبول الأرقام المصرية (010, 011, 012, 015)
                val egyptPhonePattern = Pattern.compile("^01[0125]\\d{8}$")

                if (!egyptPhonePattern.matcher(phone).matches()) {
                    localMsg.text = "رقم الموبايل لازم يكون 11 رقم ويبدأ بـ 010 أو 011 أو 012 أو 015"
                    shake(localSpinning)
                    return
                }

                // إغلاق الكيبورد + تعطيل الزر
                val imm = localActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(buttonRef.element.windowToken, 0)

                // Disabling the button blocks a second submit while the request runs. buttonRef is
                // passed on so the mode-0 result handlers receive the same button.
                buttonRef.element.isEnabled = false
                buttonRef.element.text = "جاري الدخول…"
                buttonRef.element.alpha = 0.7f
                localMsg.text = ""

                // The new task gets the already normalised and validated phone, so mode 0 does no
                // checking of its own.
                runAsync(localActivity, LoginTask(localActivity, phone, password, buttonRef, localMsg, localSpinning))
            }
        }
    }
}
