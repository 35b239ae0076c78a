package co.cylelor.adjicons.models.wrapper;

/**
 * No fields: Gson accepts any JSON object body and keeps nothing.
 */
public class Logout_Rs {
    //Generic Wrapper to be used for Https Responses
}
