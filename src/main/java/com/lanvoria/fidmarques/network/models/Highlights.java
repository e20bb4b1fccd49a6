/*
 * Wrapper that holds a list of highlights in a single public field.
 */
package com.lanvoria.fidmarques.network.models;

import com.lanvoria.fidmarques.models.Highlight;

import java.util.List;

public class Highlights {

    public List<Highlight> highlights;

}
