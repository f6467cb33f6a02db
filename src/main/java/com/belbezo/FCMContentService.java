/*
 * Firebase instance-id service subclass with no overrides of its own.
 */
package com.belbezo;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMContentService extends FirebaseInstanceIdService {
}
