/*
 * Validation reply holding lists of collectors and highlights plus a lottery object from the kit
 * models.
 */
package com.lanvoria.fidmarques.network.models;

import com.lanvoria.fidmarques.models.Collector;
import com.lanvoria.fidmarques.models.Highlight;
import com.lanvoria.kit.internal.models.Lottery;

import java.util.List;

public class ValidationResult {

    public List<Collector> collectors;
    public List<Highlight> highlights;
    public Lottery lottery;
}
