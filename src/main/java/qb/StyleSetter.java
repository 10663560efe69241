/*
 * Contract for applying style properties to a PlayerControls target; each method takes the target
 * plus one style value, except setAlignment and clearStyle, which take only the controls.
 */
package qb;

import app.player.Border;
import app.player.Color;
import app.player.Font;
import app.player.PlayerControls;
import app.player.Shading;

public interface StyleSetter {
    void setAlignment(PlayerControls controls);

    void setLineSpacing(PlayerControls controls, float f);

    void setFont(PlayerControls controls, Font font);

    void setFontName(PlayerControls controls, String str);

    void setColor(PlayerControls controls, Color color);

    void clearStyle(PlayerControls controls);

    void setBorder(PlayerControls controls, Border border);

    void setIndent(PlayerControls controls, float f);

    void setSpacingAfter(PlayerControls controls, float f);

    void setShading(PlayerControls controls, Shading shading);
}
