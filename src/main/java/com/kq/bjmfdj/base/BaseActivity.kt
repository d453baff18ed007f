/*
 * Caps the text scale the app renders with at 1.3 and has each activity built on this class record
 * itself on a shared activity stack. getResources applies the cap every time resources are
 * fetched, and onCreate lazily creates the stack holder and its Stack before pushing the activity.
 */
package com.kq.bjmfdj.base

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.helper.ActivityStack
import java.util.Stack

open class BaseActivity : AppCompatActivity() {
    // cap the font scale at 1.3
    override fun getResources(): Resources {
        val resources = super.getResources()
        // A system scale of 1.5 becomes 1.3, while a scale of 1.3 or less is returned unchanged.
        if (resources.configuration.fontScale > 1.3f) {
            val configuration = Configuration()
            configuration.setToDefaults()
            configuration.fontScale = 1.3f
            resources.updateConfiguration(configuration, resources.getDisplayMetrics())
        }
        return resources
    }


    /**
     * Declared final, so subclasses cannot override it; the log reads the scale through
     * getResources, after the cap.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)


        if (newConfig.fontScale > 1.3f) {
            val resources = resources
        }
        Log.i("BaseActivity", "onConfigurationChanged --> fontSize = " + getResources().getConfiguration().fontScale)

        super.onConfigurationChanged(newConfig)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first activity to be created sets up the shared holder and its stack.
        if (ActivityStack.instance == null) {
            ActivityStack.instance = ActivityStack()
        }
        if (ActivityStack.instance!!.activities == null) {
            ActivityStack.instance!!.activities = Stack()
        }
        if (ActivityStack.instance!!.activities != null) {
            ActivityStack.instance!!.activities!!.add(this)
        }
    }
}
