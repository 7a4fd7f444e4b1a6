/*
 * Declares two Retrofit POST calls. Each sends the given map's entries as form-encoded fields and
 * converts the reply body into the named model type.
 */
package com.dalvidex.studentlog.network;

import com.dalvidex.studentlog.models.ALLoginModel;
import com.dalvidex.studentlog.models.DMUpdateResponse;

import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface DMApiService {

    @FormUrlEncoded
    @POST("/activity.asmx/pefactivity")
    Call<ALLoginModel> login(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/activity.asmx/newrequest")
    Call<DMUpdateResponse> InsertActivity(@FieldMap Map<String, String> map);

}
