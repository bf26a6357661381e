/*
 * Cancels entity-on-entity damage when the damager is a flying player, or an arrow shot by a
 * flying player, in a world listed under "in-worlds". That player is then sent the colorized
 * "deny-message".
 */
package dev.daltenia.noflyattack.listener;

import dev.daltenia.noflyattack.util.MessageUtil;
import dev.daltenia.noflyattack.basic.Main;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class FlightDamageListener implements Listener {

    @EventHandler
    public void onEntityDamageByEntity( EntityDamageByEntityEvent e ) {

        // World names are compared without regard to case. For example, with ["world",
        // "world_nether"], an arrow in "World_Nether" skips the first entry and matches the
        // second.
        for ( Object world : Main.getSettings().getList( "in-worlds" ) ) {
            // The damager's world is checked, which for an arrow is the arrow's own world, not the
            // victim's.
            if ( !e.getDamager().getWorld().getName().equalsIgnoreCase( ( String ) world ) ) continue;

            if ( e.getDamager() instanceof Player ) {
                Player p = ( Player ) e.getDamager();

                if ( p.isFlying() ) {
                    e.setCancelled( true );

                    String msg = MessageUtil.colorize( Main.getSettings().getString( "deny-message" ) );
                    // An empty deny-message still cancels the hit but sends no chat line.
                    if ( msg.length() > 0 ) p.sendMessage( msg );
                }

            } else if ( e.getDamager() instanceof Arrow ) {
                Arrow a = ( Arrow ) e.getDamager();

                // Arrows from non-player shooters fall through, so their damage is left alone.
                if ( a.getShooter() instanceof Player ) {
                    Player p = ( Player ) a.getShooter();

                    if ( p.isFlying() ) {
                        e.setCancelled( true );

                        String msg = MessageUtil.colorize( Main.getSettings().getString( "deny-message" ) );
                        if ( msg.length() > 0 ) p.sendMessage( msg );
                    }
                }

            }
            // the damager's world matched a configured world; no need to check the rest
            break;
        }

    }

}
