package app.tier

import welrorix.agent.RemoteControlCapability

/** The remote-control tier the agent offers the server. */
class RemoteTierDetector {
    /**
     * The agent carries neither screen capture nor input injection, nor a transport for them, so
     * it reports the tier "none".
     */
    fun detect(): RemoteControlCapability = RemoteControlCapability()
}
