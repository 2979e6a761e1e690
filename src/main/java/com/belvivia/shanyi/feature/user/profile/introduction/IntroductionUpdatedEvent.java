/*
 * Empty marker posted on EventBus2 after a successful introduction save.
 */
package com.belvivia.shanyi.feature.user.profile.introduction;

public class IntroductionUpdatedEvent {

}
