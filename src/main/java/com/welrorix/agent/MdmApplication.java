package com.welrorix.agent;

public class MdmApplication extends android.app.Application {}
