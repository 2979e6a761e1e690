/*
 * Carries one rankType string; Lombok's @Data generates its accessors.
 */
package com.belvivia.shanyi.feature.game.detail.contribution;

import lombok.Data;

@Data
public class FansRankTypeChangedEvent {

    private String rankType;
}
