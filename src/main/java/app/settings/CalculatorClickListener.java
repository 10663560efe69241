package app.settings;

import android.view.View;

/**
 * The keys of the calculator dialog. Kind 0 is the backspace key (imageView3). Kinds 1 to 3 are
 * the keypad (button1 to button21), the "=" key (button) and the tax keys (button81 to button88):
 * each carries its key text in its tag and goes to {@link Calculator#onButtonClick}.
 */
public final class CalculatorClickListener implements View.OnClickListener {
    public final Calculator calculator;
    public final int kind;

    public CalculatorClickListener(Calculator calculator, int kind) {
        this.calculator = calculator;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Calculator c = calculator;
        if (kind != 0) {
            Calculator.onButtonClick(c, view);
            return;
        }
        // Backspace drops the last character and keeps the bracket counters in step with the
        // display, as onButtonClick does when it adds one.
        c.igstText.setVisibility(View.GONE);
        c.taxBreakdown.setVisibility(View.GONE);
        String input = c.display.getText().toString();
        if (input.isEmpty()) {
            return;
        }
        String last = input.substring(input.length() - 1);
        if (last.equals("(")) {
            c.openParens--;
        } else if (last.equals(")")) {
            c.closedParens--;
        }
        input = input.substring(0, input.length() - 1);
        c.display.setText(input);
        // The preview is refreshed when the text still ends in a digit after an operator or
        // bracket, the same rule as for a typed digit; otherwise it is cleared.
        String end = input.isEmpty() ? "" : input.substring(input.length() - 1);
        if (c.digits.contains(end) && (input.contains("+") || input.contains("-") || input.contains("x")
                || input.contains("/") || input.contains("(") || input.contains(")"))) {
            c.updatePreview("Solve");
        } else {
            c.solutionText.setText("");
        }
    }
}
