// Stand-in (not the real library): replaces BadgeView's q.rorbin.badgeview.Badge, which is not served.
package q.rorbin.badgeview;

/**
 * A badge bound to a target view. Number &gt; 0 shows the number, -1 shows a plain dot, 0 hides it.
 */
public interface Badge {

    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackgroundColor(int color);

    Badge setShowShadow(boolean showShadow);

    Badge stroke(int color, float width, boolean isDpValue);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setBadgePadding(float padding, boolean isDpValue);
}
