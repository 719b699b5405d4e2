package com.bluerayws.subroot;

import androidx.appcompat.app.AppCompatActivity;

/** The screen behind the device check. */
public class MainActivity extends AppCompatActivity {
}
