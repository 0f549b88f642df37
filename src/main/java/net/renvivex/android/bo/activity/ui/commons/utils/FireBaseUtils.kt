/*
 * Builds FirebaseOptions from an API key, project id and app id, then initialises a FirebaseApp
 * with them. The new config becomes the default app. The old config becomes a second app named by
 * OLD_FIREBASE_INSTANCE_NAME, and its handle is returned to the caller.
 */
package net.renvivex.android.bo.activity.ui.commons.utils

import android.content.Context

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

fun initFireBaseNewConfig(context: Context,
                          apiKey: String,
                          projectId: String,
                          appId: String){
    val options = FirebaseOptions.Builder()
        .setApiKey(apiKey)
        .setProjectId(projectId)
        .setApplicationId(appId)
        .build()

    // With no name this registers the default app; initialising the same name a second time
    // throws, so call each function once per process.
    FirebaseApp.initializeApp(context,options)
}

fun initFireBaseOldConfig(context: Context,
                          apiKey: String,
                          projectId: String,
                          appId: String): FirebaseApp {
    val options = FirebaseOptions.Builder()
        .setApiKey(apiKey)
        .setProjectId(projectId)
        .setApplicationId(appId)
        .build()

    return FirebaseApp.initializeApp(context,options, OLD_FIREBASE_INSTANCE_NAME)
}
