package com.welrorix.agent;

import android.app.Application;

/**
 * The agent's application: the context its device services are built with. The start of the
 * graph and of the check-in service comes with a later change.
 */
public class MdmApplication extends Application {
}
