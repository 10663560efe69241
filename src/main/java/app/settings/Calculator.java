/*
 * Evaluates arithmetic typed as text on a button calculator and shows a live result, plus a tax
 * split for percentage keys. onButtonClick takes each button's tag, edits the display text under
 * input rules, and calls updatePreview. updatePreview removes brackets and then reduces the text
 * through evaluate and computeSubExpression one operation at a time, writing the rounded value to
 * solutionText. The bracket counters live on the instance, link button handling to the preview,
 * and are reset by the C and = keys. The digits and operators lists must be assigned before the
 * first click, because the constructor leaves them null.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import text.LabelBuilder;
import app.dialog.AnimationHelper;
import text.ExpressionBuilder;
import text.ReportTitles;
import app.util.TextBuilder;

import com.daimajia.androidanimations.library.Techniques;

import java.text.DecimalFormat;
import qe.TaxFormatter;
import java.util.List;
import java.util.regex.Pattern;

public class Calculator {

    public final Context context;
    public final UserPrefs store;
    /**
     * Counts closing brackets typed so far. updatePreview strips every "(" while this is 0, and
     * evaluates the first bracketed group once it is above 0.
     */
    public int closedParens = 0;
    /**
     * Counts opening brackets. onButtonClick compares it with closedParens to decide whether the
     * bracket key opens or closes a group.
     */
    public int openParens = 0;

    /**
     * display holds the typed expression and solutionText holds the preview. igstText and
     * taxBreakdown are hidden on every click and shown only after a tax key.
     */
    public TextView display, solutionText, igstText, taxBreakdown;
    /**
     * digits holds one-character strings matched against single characters of the text, and a
     * point is always checked separately. Both lists stay null until a caller sets them.
     */
    public List<String> digits, operators;

    public Calculator(Context context) {
        this.context = context;
        this.store = new UserPrefs(context);
    }

    /**
     * Performs one operation and returns the text with it replaced by its value. Operators are
     * tried in the fixed order %, /, x, then whichever of + and - comes first, so division and
     * multiplication happen before addition and subtraction. Example: "12+3x4" becomes "12+12.0".
     * Text without any of these operators comes back unchanged.
     */
    public final String computeSubExpression(String expression) {

        String query, output;
        StringBuilder sb = new StringBuilder();
        // Vars
        int pos, tempCounter;
        String temp;

        // The percent case turns the number just before the first % into a fraction, for example
        // "5+50%" becomes "5+0.5".
        if (expression.contains("%")) {

            pos = expression.indexOf("%");
            pos--;
            // The scan walks left until a character that is neither a digit nor a point. If the
            // character before % is neither, sb stays empty and parseDouble throws
            // NumberFormatException.
            while (pos >= 0) {
                temp = String.valueOf(expression.charAt(pos));
                if (digits.contains(temp) || temp.equals(".")) {
                    sb.insert(0, temp);
                } else {
                    break;
                }
                pos--;
            }

            double x = Double.parseDouble(sb.toString());
            double y = Double.parseDouble("100");

            output = String.valueOf(x / y);// % OPERATION
            query = sb.toString() + "%";

        } else if (expression.contains("/")) {

            temp = "";
            String right = "";

            // Only the first "/" is used. Its left operand is read backwards and its right operand
            // forwards, each stopping at the first non-digit, non-point character.
            pos = expression.indexOf("/");

            tempCounter = pos;
            tempCounter--;

            while (tempCounter >= 0) {
                temp = String.valueOf(expression.charAt(tempCounter));
                if (digits.contains(temp) || temp.equals(".")) {
                    sb.insert(0, temp);
                } else {
                    break;
                }
                tempCounter--;
            }

            tempCounter = pos;
            tempCounter++;

            while (tempCounter <= expression.length() - 1) {
                temp = String.valueOf(expression.charAt(tempCounter));
                if (digits.contains(temp) || temp.equals(".")) {
                    right = ReportTitles.combine(right, temp);
                } else {
                    break;
                }
                tempCounter++;
            }

            // Double division never throws, so dividing by zero produces "Infinity" or "NaN" as
            // text instead of an error.
            output = String.valueOf(Double.parseDouble(sb.toString()) / Double.parseDouble(right));
            query = sb + "/" + right;

        } else if (expression.contains("x")) {

            temp = "";
            String right = "";

            // "x" is the multiply sign. The left scan does not take a minus, so "-2x3" yields the
            // query "2x3", which is replaced by "6.0", and the sign survives as "-6.0".
            pos = expression.indexOf("x");

            tempCounter = pos;
            tempCounter--;

            while (tempCounter >= 0) {
                temp = String.valueOf(expression.charAt(tempCounter));
                if (digits.contains(temp) || temp.equals(".")) {
                    sb.insert(0, temp);
                } else {
                    break;
                }
                tempCounter--;
            }

            tempCounter = pos;
            tempCounter++;

            while (tempCounter <= expression.length() - 1) {
                temp = String.valueOf(expression.charAt(tempCounter));
                if (digits.contains(temp) || temp.equals(".")) {
                    right = ReportTitles.combine(right, temp);
                } else {
                    break;
                }
                tempCounter++;
            }

            double left = Double.parseDouble(sb.toString());
            output = String.valueOf(Double.parseDouble(right) * left);
            query = sb + "x" + right;

        } else if (expression.contains("+") && (expression.indexOf("-", 1) < 0 || expression.indexOf("+") < expression.indexOf("-", 1))) {

            temp = "";
            String right = "";

            pos = expression.indexOf("+");

            tempCounter = pos;
            tempCounter--;
            while (tempCounter >= 0) {
                temp = String.valueOf(expression.charAt(tempCounter));
                // A minus at the very start is the sign of an earlier negative result.
                if (digits.contains(temp) || temp.equals(".") || (tempCounter == 0 && temp.equals("-"))) {
                    sb.insert(0, temp);
                } else {
                    break;
                }
                tempCounter--;
            }

            tempCounter = pos;
            tempCounter++;

            while (tempCounter <= expression.length() - 1) {
                temp = String.valueOf(expression.charAt(tempCounter));
                if (digits.contains(temp) || temp.equals(".")) {
                    right = ReportTitles.combine(right, temp);
                } else {
                    break;
                }
                tempCounter++;
            }

            // A sign kept by the left scan is parsed with the number, so "-1.5+2" gives "0.5".
            double left = Double.parseDouble(sb.toString());
            output = String.valueOf(Double.parseDouble(right) + left);
            // query rebuilds the exact matched text. It is regex-quoted before replacement, since
            // "+" and "." would otherwise act as pattern symbols.
            query = sb + "+" + right;

        } else if (expression.indexOf("-", 1) > 0) {

            temp = "";
            String right = "";

            pos = expression.indexOf("-", 1);

            tempCounter = pos;
            tempCounter--;

            // The scan accepts a minus only at index 0, so "-3-2" reads the left operand as "-3"
            // and gives "-5.0".
            while (tempCounter >= 0) {
                temp = String.valueOf(expression.charAt(tempCounter));
                if (digits.contains(temp) || temp.equals(".") || (tempCounter == 0 && temp.equals("-"))) {
                    sb.insert(0, temp);
                } else {
                    break;
                }
                tempCounter--;
            }

            tempCounter = pos;
            tempCounter++;

            while (tempCounter <= expression.length() - 1) {
                temp = String.valueOf(expression.charAt(tempCounter));
                if (digits.contains(temp) || temp.equals(".")) {
                    right = ReportTitles.combine(right, temp);
                } else {
                    break;
                }
                tempCounter++;
            }

            output = String.valueOf(Double.parseDouble(sb.toString()) - Double.parseDouble(right));
            query = sb + "-" + right;
        } else {
            // A lone number, including a negative one such as "-4.0", lands here because a minus
            // at index 0 is never searched. evaluate and updatePreview rely on this to stop.
            return expression;
        }

        // Only the first occurrence of the query text, which is the one found above, is swapped,
        // so "2x3+2x3" becomes "6.0+2x3" in one step.
        return expression.replaceFirst(Pattern.quote(query), output);
    }

    /**
     * Calls computeSubExpression until no operator remains apart from a leading minus, one
     * operation per call. For example, "1+2x3" becomes "1+6.0" and then "7.0".
     */
    public final String evaluate(String expression) {
        String x = computeSubExpression(expression);
        // This test mirrors the search in computeSubExpression. If the two disagree, recursion
        // either stops early or never ends.
        if (x.contains("+") || x.indexOf("-", 1) > 0 || x.contains("x") || x.contains("/") || x.contains("%")) {
            x = evaluate(x);
        }
        return x;
    }

    /**
     * "Solve" is a marker meaning "read the current display text". The method recurses, removing
     * one bracket group or one operation per call, until a plain number is left to show.
     */
    public final void updatePreview(String expression) {

        if (expression.equals("Solve")) {
            expression = display.getText().toString();
        }

        // For text without brackets, the method performs one operation and either shows the
        // finished number or recurses to do the next.
        if (!expression.contains("(") && !expression.contains(")")) {

            expression = computeSubExpression(expression);

            if (!expression.contains("+") && expression.indexOf("-", 1) < 0 && !expression.contains("x") && !expression.contains("/") && !expression.contains("%")) {
                // The value is rounded to at most four fraction digits, so 1/3 shows as "0.3333".
                DecimalFormat decimalFormat = new DecimalFormat("##.####");
                solutionText.setText(decimalFormat.format(Double.parseDouble(expression)));
                return;
            }
        } else {
            // While no closing bracket has been typed, every "(" is removed so that partial input
            // still previews. "2x(3+4" previews as 2x3+4, which is 10.
            if (closedParens == 0) {
                for (int i = 1; i <= openParens; i++) {
                    expression = expression.replace("(", "");
                }
            } else {

                StringBuilder sb;
                String temp;

                // Evaluate the contents of the first opening bracket.
                int pos = expression.indexOf("(");
                // The method takes the text after the first "(" up to the next ")", or to the end
                // if none follows, and evaluates that text on its own.
                int tempCounter = pos;
                tempCounter++;

                boolean isNotStaticCase = false;
                sb = new StringBuilder();
                while (tempCounter < expression.length()) {
                    temp = String.valueOf(expression.charAt(tempCounter));
                    if (!temp.equals(")")) {
                        sb.append(temp);
                    } else {
                        isNotStaticCase = true;
                        break;
                    }
                    tempCounter++;
                }


                // "2x(3+4)" evaluates "3+4" to "7.0". The bracket is then replaced so that "2x7.0"
                // remains, and that later shows as 14.
                String output = evaluate(sb.toString());
                temp = "(";

                // Without a closing bracket, only "(" and the rest of the text are replaced, as in
                // "(1+2)x(3", where the "(3" becomes "3".
                if (isNotStaticCase) {
                    temp += sb.toString() + ")";
                } else {
                    temp += sb.toString();
                }

                expression = expression.replace(temp, output);
            }
        }
        updatePreview(expression);
    }

    /**
     * Static handler for every key. The view tag is the key's label, the display text is the
     * current input, and each branch either writes new display text at the end or returns early.
     */
    public static void onButtonClick(final Calculator c, View view) {
        AnimationHelper.play(Techniques.Tada, 150L, view);
        c.igstText.setVisibility(View.GONE);
        c.taxBreakdown.setVisibility(View.GONE);

        String hold = view.getTag().toString(), input = c.display.getText().toString(), lastInput;

        // Empty input accepts only a digit or a point, where "." becomes "0.". The bracket key
        // starts "1x(", and any other key leaves the display empty.
        if (input.isEmpty() | input.equals("")) {
            // Only numbers, a point or a bracket may start the input.
            if (hold.equals(".")) {
                hold = "0.";
            } else if (hold.equals("( )")) {
                hold = "1x(";
            } else if (!c.digits.contains(hold)) {
                hold = "";
            }
            c.display.setText(hold);
        } else {
            // Most rules below depend on the last typed character.
            lastInput = input.substring(input.length() - 1);

            // A second operator in a row replaces the first. After "(", the x and / keys are
            // dropped, while other operators are appended.
            if (c.operators.contains(hold)) {
                if (c.operators.contains(lastInput)) {
                    // If user atempts to input two operator in a row we rewrite the previous one.
                    hold = ExpressionBuilder.build(new StringBuilder(), input.substring(0, (input.length() - 1)), hold);
                } else if (lastInput.equals("(")) {
                    if (hold.equals("x") || hold.equals("/")) {
                        return;
                    }
                    hold = ExpressionBuilder.build(new StringBuilder(), input, hold);
                } else {
                    hold = ReportTitles.combine(input, hold);
                }
            } else {


                // % is appended only after a digit or a point, and the preview is refreshed at
                // once. Any other % press is ignored.
                if (hold.equals("%")) {

                    if (c.digits.contains(lastInput) || lastInput.equals(".")) {
                        c.display.setText(hold = input + hold);
                        c.updatePreview("Solve");
                        return;
                    } else {
                        return;
                    }

                } else if (hold.equals("( )")) {
                    // One key both opens and closes brackets. After a number, it opens with an
                    // implied multiply when the counts match ("3" becomes "3x(") and closes
                    // otherwise ("3x(4" becomes "3x(4)"). After "(" it nests another bracket,
                    // after ")" it opens with "x(", and it is ignored elsewhere.
                    if (c.digits.contains(lastInput) || lastInput.equals(".")) {
                        if (c.openParens == c.closedParens) {
                            c.openParens++;
                            hold = input + "x(";
                        } else {
                            c.closedParens++;
                            hold = TextBuilder.withSuffix(input, ")").toString();
                        }
                    } else if (lastInput.equals("(")) {
                        c.openParens++;
                        hold = TextBuilder.withSuffix(input, "(").toString();
                    } else if (lastInput.equals(")")) {
                        c.openParens++;
                        hold = input + "x(";
                    } else {
                        return;
                    }
                } else if (!hold.equals(".")) {

                    if (c.digits.contains(hold)) {
                        // A digit added to an expression refreshes the preview. The leading minus
                        // of a negative result counts as an operator here.
                        if (!lastInput.equals("%") && (input.contains("+") || input.contains("-") || input.contains("x") || input.contains("/") || input.contains("(") || input.contains(")"))) {
                            c.display.setText(hold = input + hold);
                            c.updatePreview("Solve");
                            return;
                        } else if (lastInput.equals("%")) {
                            // A digit right after % gets an implied multiply, so "50%" plus "2"
                            // becomes "50%x2".
                            c.display.setText(hold = TextBuilder.withSuffix(input, "x").append(hold).toString());
                            c.updatePreview("Solve");
                            return;
                        }
                        // A digit added to a plain number is built into the text without a
                        // preview, since there is nothing to compute yet.
                        hold = ExpressionBuilder.build(new StringBuilder(), input, hold);
                    } else if (hold.equals("C")) {
                        // C clears both texts and resets the bracket counters so that the next
                        // expression starts balanced.
                        c.display.setText("");
                        c.solutionText.setText("");
                        c.closedParens = 0;
                        c.openParens = 0;
                        return;
                    } else if (hold.equals("=")) {
                        // = acts only when the input holds an operator. A lone number is left as
                        // it is.
                        if (input.contains("+") || input.contains("-") || input.contains("x") || input.contains("/") || input.contains("%")) {

                            // Input that ends in an operator or "(" is not committed.
                            if (c.operators.contains(lastInput) || lastInput.equals("(")) {

                                if (lastInput.equals("(")) {
                                    int length = input.length();
                                    if (length >= 2) {
                                        length = length - 2;
                                    } else {
                                        length--;
                                    }
                                    // A trailing "(" is removed together with the character before
                                    // it, so "3x(" becomes "3", and closedParens is raised by one.
                                    input = input.substring(0, length);
                                    c.display.setText(input);
                                    c.closedParens++;

                                }
                                return;
                            } else {
                                // After a closing bracket the preview may be stale, so it is
                                // rebuilt before it is copied.
                                if (lastInput.equals(")")) {
                                    c.updatePreview("Solve");
                                }
                                // The previewed value becomes the new input, and the counters
                                // reset for the next expression.
                                c.display.setText(c.solutionText.getText().toString());
                                c.solutionText.setText("");
                                c.closedParens = 0;
                                c.openParens = 0;
                                return;
                            }
                        } else {
                            return;
                        }
                    } else if ((c.digits.contains(lastInput) || lastInput.equals(".")) && !(input.contains("+") || input.contains("-") || input.contains("x") || input.contains("/") || input.contains("%") || input.contains(")") || input.contains("("))) {

                        // Tax keys apply only when the display holds a plain number, with no
                        // operator or bracket, ending in a digit or a point.
                        switch (hold) {
                            // Adds 5%: the display shows input×1.05, rounded to two decimals, and
                            // IGST is 5% of the input, split equally into SGST and CGST. For an
                            // input of 200, the display shows 210, IGST 10 and SGST and CGST 5
                            // each.
                            case "+5%":
                                input = c.display.getText().toString();
                                if (!input.equals("")) {

                                    double x = Double.parseDouble(input) * 1.05;
                                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                    c.display.setText((decimalFormat.format(x)));

                                    x = Double.parseDouble(input) * 0.05;
                                    double sgst_cgst = x / 2;
                                    // The SGST label text and the half amount are both handed to
                                    // TaxFormatter.format, which builds the breakdown line.
                                    String text = TaxFormatter.format("##.##", sgst_cgst, LabelBuilder.begin("SGST = ").append(decimalFormat.format(sgst_cgst)).append("       CGST = "));
                                    String igst;
                                    igst = LabelBuilder.begin("IGST = ").append(decimalFormat.format(x)).toString();
                                    c.igstText.setText(igst);
                                    c.taxBreakdown.setText(text);
                                    c.igstText.setVisibility(View.VISIBLE);
                                    c.taxBreakdown.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    return;
                                }
                            // Removes an included 5%: the base is input×100/105 and the tax is the
                            // input minus the base. An input of 210 gives a base of 200, IGST 10
                            // and halves of 5.
                            case "-5%":
                                input = c.display.getText().toString();
                                if (!input.equals("")) {

                                    double x = Double.parseDouble(input);
                                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                    x = 100 * x;
                                    x = x / 105;

                                    c.display.setText((decimalFormat.format(x)));

                                    x = Double.parseDouble(input) - x;
                                    double sgst_cgst = x / 2;
                                    String text = TaxFormatter.format("##.##", sgst_cgst, LabelBuilder.begin("SGST = ").append(decimalFormat.format(sgst_cgst)).append("       CGST = "));
                                    String igst;
                                    igst = LabelBuilder.begin("IGST = ").append(decimalFormat.format(x)).toString();
                                    c.igstText.setText(igst);
                                    c.taxBreakdown.setText(text);
                                    c.igstText.setVisibility(View.VISIBLE);
                                    c.taxBreakdown.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    return;
                                }
                            // Adds 12%: an input of 100 shows 112, with IGST 12 split into halves
                            // of 6.
                            case "+12%":
                                input = c.display.getText().toString();
                                if (!input.equals("")) {

                                    double x = Double.parseDouble(input) * 1.12;
                                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                    c.display.setText((decimalFormat.format(x)));

                                    x = Double.parseDouble(input) * 0.12;
                                    double sgst_cgst = x / 2;
                                    String text = TaxFormatter.format("##.##", sgst_cgst, LabelBuilder.begin("SGST = ").append(decimalFormat.format(sgst_cgst)).append("       CGST = "));
                                    String igst;
                                    igst = LabelBuilder.begin("IGST = ").append(decimalFormat.format(x)).toString();
                                    c.igstText.setText(igst);
                                    c.taxBreakdown.setText(text);
                                    c.igstText.setVisibility(View.VISIBLE);
                                    c.taxBreakdown.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    return;
                                }
                            // Removes an included 12%: an input of 112 gives a base of 100, IGST
                            // 12 and halves of 6.
                            case "-12%":
                                input = c.display.getText().toString();
                                if (!input.equals("")) {

                                    double x = Double.parseDouble(input);
                                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                    x = 100 * x;
                                    x = x / 112;
                                    c.display.setText((decimalFormat.format(x)));

                                    x = Double.parseDouble(input) - x;
                                    double sgst_cgst = x / 2;
                                    String text = TaxFormatter.format("##.##", sgst_cgst, LabelBuilder.begin("SGST = ").append(decimalFormat.format(sgst_cgst)).append("       CGST = "));
                                    String igst;
                                    igst = LabelBuilder.begin("IGST = ").append(decimalFormat.format(x)).toString();
                                    c.igstText.setText(igst);
                                    c.taxBreakdown.setText(text);
                                    c.igstText.setVisibility(View.VISIBLE);
                                    c.taxBreakdown.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    return;
                                }
                            // Adds 18%: an input of 100 shows 118, with IGST 18 split into halves
                            // of 9.
                            case "+18%":
                                input = c.display.getText().toString();
                                if (!input.equals("")) {

                                    double x = Double.parseDouble(input) * 1.18;
                                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                    c.display.setText((decimalFormat.format(x)));

                                    x = Double.parseDouble(input) * 0.18;
                                    double sgst_cgst = x / 2;
                                    String text = TaxFormatter.format("##.##", sgst_cgst, LabelBuilder.begin("SGST = ").append(decimalFormat.format(sgst_cgst)).append("       CGST = "));
                                    String igst;
                                    igst = LabelBuilder.begin("IGST = ").append(decimalFormat.format(x)).toString();
                                    c.igstText.setText(igst);
                                    c.taxBreakdown.setText(text);
                                    c.igstText.setVisibility(View.VISIBLE);
                                    c.taxBreakdown.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    return;
                                }
                            // Removes an included 18%: an input of 118 gives a base of 100, IGST
                            // 18 and halves of 9.
                            case "-18%":
                                input = c.display.getText().toString();
                                if (!input.equals("")) {

                                    double x = Double.parseDouble(input);
                                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                    x = 100 * x;
                                    x = x / 118;
                                    c.display.setText((decimalFormat.format(x)));

                                    x = Double.parseDouble(input) - x;
                                    double sgst_cgst = x / 2;
                                    String text = TaxFormatter.format("##.##", sgst_cgst, LabelBuilder.begin("SGST = ").append(decimalFormat.format(sgst_cgst)).append("       CGST = "));
                                    String igst;
                                    igst = LabelBuilder.begin("IGST = ").append(decimalFormat.format(x)).toString();
                                    c.igstText.setText(igst);
                                    c.taxBreakdown.setText(text);
                                    c.igstText.setVisibility(View.VISIBLE);
                                    c.taxBreakdown.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    return;
                                }
                            // Adds 28%: an input of 100 shows 128, with IGST 28 split into halves
                            // of 14.
                            case "+28%":
                                input = c.display.getText().toString();
                                if (!input.equals("")) {

                                    double x = Double.parseDouble(input) * 1.28;
                                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                    c.display.setText((decimalFormat.format(x)));

                                    x = Double.parseDouble(input) * 0.28;
                                    double sgst_cgst = x / 2;
                                    String text = TaxFormatter.format("##.##", sgst_cgst, LabelBuilder.begin("SGST = ").append(decimalFormat.format(sgst_cgst)).append("       CGST = "));
                                    String igst;
                                    igst = LabelBuilder.begin("IGST = ").append(decimalFormat.format(x)).toString();
                                    c.igstText.setText(igst);
                                    c.taxBreakdown.setText(text);
                                    c.igstText.setVisibility(View.VISIBLE);
                                    c.taxBreakdown.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    return;
                                }
                            // Removes an included 28%: an input of 128 gives a base of 100, IGST
                            // 28 and halves of 14.
                            case "-28%":
                                input = c.display.getText().toString();
                                if (!input.equals("")) {

                                    double x = Double.parseDouble(input);
                                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                    x = 100 * x;
                                    x = x / 128;
                                    c.display.setText((decimalFormat.format(x)));

                                    x = Double.parseDouble(input) - x;
                                    double sgst_cgst = x / 2;
                                    String text = TaxFormatter.format("##.##", sgst_cgst, LabelBuilder.begin("SGST = ").append(decimalFormat.format(sgst_cgst)).append("       CGST = "));
                                    String igst;
                                    igst = LabelBuilder.begin("IGST = ").append(decimalFormat.format(x)).toString();
                                    c.igstText.setText(igst);
                                    c.taxBreakdown.setText(text);
                                    c.igstText.setVisibility(View.VISIBLE);
                                    c.taxBreakdown.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    return;
                                }
                            // Adds 1%: an input of 100 shows 101, with IGST 1 split into halves of
                            // 0.5.
                            case "+1%":
                                input = c.display.getText().toString();
                                if (!input.equals("")) {

                                    double x = Double.parseDouble(input) * 1.01;
                                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                    c.display.setText((decimalFormat.format(x)));

                                    x = Double.parseDouble(input) * 0.01;
                                    double sgst_cgst = x / 2;
                                    String text = TaxFormatter.format("##.##", sgst_cgst, LabelBuilder.begin("SGST = ").append(decimalFormat.format(sgst_cgst)).append("       CGST = "));
                                    String igst;
                                    igst = LabelBuilder.begin("IGST = ").append(decimalFormat.format(x)).toString();
                                    c.igstText.setText(igst);
                                    c.taxBreakdown.setText(text);
                                    c.igstText.setVisibility(View.VISIBLE);
                                    c.taxBreakdown.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    return;
                                }
                            // Removes an included 1%: an input of 101 gives a base of 100, IGST 1
                            // and halves of 0.5.
                            case "-1%":
                                input = c.display.getText().toString();
                                if (!input.equals("")) {

                                    double x = Double.parseDouble(input);
                                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                    x = 100 * x;
                                    x = x / 101;

                                    c.display.setText((decimalFormat.format(x)));

                                    x = Double.parseDouble(input) - x;
                                    double sgst_cgst = x / 2;
                                    String text = TaxFormatter.format("##.##", sgst_cgst, LabelBuilder.begin("SGST = ").append(decimalFormat.format(sgst_cgst)).append("       CGST = "));
                                    String igst;
                                    igst = LabelBuilder.begin("IGST = ").append(decimalFormat.format(x)).toString();
                                    c.igstText.setText(igst);
                                    c.taxBreakdown.setText(text);
                                    c.igstText.setVisibility(View.VISIBLE);
                                    c.taxBreakdown.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    return;
                                }
                            // Any other key label reaching this point is ignored.
                            default:
                                return;
                        }
                    } else {
                        // Tax and other keys are ignored while the display holds an expression or
                        // ends in an operator.
                        return;
                    }
                } else {
                    // A point is appended after any character unless the number being typed
                    // already has one.
                    int i = input.length() - 1;
                    // The loop skips the trailing run of digits. "3.14+2" allows a point because
                    // "+" precedes the "2", while "3.14" stops at ".".
                    while (i >= 0 && c.digits.contains(String.valueOf(input.charAt(i)))) {
                        i--;
                    }
                    if (i >= 0 && input.charAt(i) == '.') {
                        return;
                    }
                    hold = ExpressionBuilder.build(new StringBuilder(), input, hold);
                }
            }
            // Operator, bracket, digit and point paths end here, and only some of them refresh the
            // preview before this write.
            c.display.setText(hold);
        }
    }


}
