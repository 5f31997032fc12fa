package com.cysanix.auth.providers.green4

import io.reactivex.Single
import ms.o_2
import ms.t_2

/**
 * Username and password go as separate named parameters; each call emits one response.
 */
interface Green4LoginService {
  @o_2("Umbraco/Api/AuthenticationWebApi/Login")
  fun login(
    @t_2("username") username: String,
    @t_2("password") password: String
  ): Single<Green4LoginResponse>
}
