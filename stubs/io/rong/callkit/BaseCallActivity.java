/* Stand-in for RongCloud CallKit's BaseCallActivity (not served by any registry): the base of the
   call screens (the app treats any activity of this type as "on a call"). */
package io.rong.callkit;

import androidx.appcompat.app.AppCompatActivity;

public class BaseCallActivity extends AppCompatActivity {
}
