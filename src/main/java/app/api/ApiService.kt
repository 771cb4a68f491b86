package app.api

import api.ResponseEnvelope
import model.AgentCheckInRequest
import model.AgentCheckInResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import welrorix.agent.AgentEnrollRequest
import welrorix.agent.AgentEnrollResponse

/**
 * The management server's API. Paths are relative to the placeholder base `https://server.example/`,
 * which ServerConfigInterceptor rewrites to the configured server. Every answer comes in the
 * server's envelope: status "OK" with the data, or another status with a message.
 */
interface ApiService {
    /** Enrols the device with its enrolment token; the data is the device id and its secret. */
    @POST("api/v1/agent/enroll")
    suspend fun enroll(@Body request: AgentEnrollRequest): ResponseEnvelope<AgentEnrollResponse>

    /** One check-in, authorized by "Bearer <device secret>"; the data holds the queued commands. */
    @POST("api/v1/agent/checkin")
    suspend fun checkIn(
        @Header("Authorization") token: String,
        @Body request: AgentCheckInRequest,
    ): ResponseEnvelope<AgentCheckInResponse>
}
